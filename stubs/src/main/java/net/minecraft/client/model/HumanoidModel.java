// Stand-in for Minecraft's HumanoidModel: the humanoid body, built from a baked model part.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

public class HumanoidModel<T extends HumanoidRenderState> {
    public final ModelPart root;

    public HumanoidModel(ModelPart root) { this.root = root; }

    public static MeshDefinition createMesh(CubeDeformation deformation, float yOffset) {
        return new MeshDefinition("humanoid", deformation, yOffset);
    }
}
