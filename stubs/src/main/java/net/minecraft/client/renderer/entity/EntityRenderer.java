// Stand-in for Minecraft's EntityRenderer: copies an entity into a render state, name tag included.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected EntityRenderer(EntityRendererProvider.Context context) {}

    public abstract S createRenderState();

    public final S createRenderState(T entity, float partialTicks) {
        S state = createRenderState();
        extractRenderState(entity, state, partialTicks);
        return state;
    }

    /**
     * Only bounding box, eye height, one shadow position and name tag are filled here; the game
     * also fills position, age and more.
     */
    public void extractRenderState(T entity, S state, float partialTicks) {
        state.boundingBoxWidth = entity.getType().getWidth();
        state.boundingBoxHeight = entity.getType().getHeight();
        state.eyeHeight = (float) (entity.getEyePosition().y - entity.getY());
        state.shadowPieces.add(entity.blockPosition());
        Entity camera = Minecraft.getInstance().player;
        state.nameTag = camera != null && shouldShowName(entity, entity.distanceToSqr(camera)) ? entity.getName() : null;
    }

    protected boolean shouldShowName(T entity, double distanceSquared) { return entity.isCustomNameVisible(); }
}
