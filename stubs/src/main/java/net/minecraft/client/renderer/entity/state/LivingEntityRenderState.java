// Stand-in for Minecraft's LivingEntityRenderState: body and head turn, scale and walk animation.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public float scale = 1f;
    public float bodyRot, yRot, xRot;
    public float walkAnimationPos, walkAnimationSpeed;
}
