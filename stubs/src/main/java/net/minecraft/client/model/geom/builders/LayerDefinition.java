// Stand-in for Minecraft's LayerDefinition: a mesh and the texture size it maps onto.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public record LayerDefinition(MeshDefinition mesh, int textureWidth, int textureHeight) {
    public static LayerDefinition create(MeshDefinition mesh, int textureWidth, int textureHeight) {
        return new LayerDefinition(mesh, textureWidth, textureHeight);
    }

    public ModelPart bakeRoot() { return new ModelPart(mesh, textureWidth, textureHeight); }
}
