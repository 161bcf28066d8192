// Stand-in for Minecraft's HumanoidRenderState: the render state of humanoid models.
package net.minecraft.client.renderer.entity.state;

public class HumanoidRenderState extends LivingEntityRenderState {}
