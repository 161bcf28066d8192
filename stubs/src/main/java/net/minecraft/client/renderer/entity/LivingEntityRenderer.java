// Stand-in for Minecraft's LivingEntityRenderer: adds body turn, head and walk to the render state.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M>
        extends EntityRenderer<T, S> {
    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
    }

    public abstract Identifier getTextureLocation(S state);

    @Override
    public void extractRenderState(T entity, S state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        // Scale is fixed at 1 and walk uses tick count and speed, not the entity's walk animation.
        state.scale = 1f;
        state.bodyRot = entity.yBodyRot;
        state.yRot = entity.getYHeadRot() - entity.yBodyRot;
        state.xRot = entity.getXRot();
        state.walkAnimationPos = entity.tickCount;
        state.walkAnimationSpeed = (float) Math.hypot(entity.getDeltaMovement().x, entity.getDeltaMovement().z);
    }
}
