// Stand-in for Minecraft's MeshDefinition: which body a mesh is, grown and offset.
package net.minecraft.client.model.geom.builders;

public record MeshDefinition(String body, CubeDeformation deformation, float yOffset) {}
