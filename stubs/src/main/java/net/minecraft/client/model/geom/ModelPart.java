// Stand-in for Minecraft's ModelPart: a baked mesh with its texture size.
package net.minecraft.client.model.geom;

import net.minecraft.client.model.geom.builders.MeshDefinition;

public record ModelPart(MeshDefinition mesh, int textureWidth, int textureHeight) {}
