// Stand-in for Minecraft's EntityRenderState: what an entity's renderer needs for one frame.
package net.minecraft.client.renderer.entity.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

public class EntityRenderState {
    public final List<BlockPos> shadowPieces = new ArrayList<>();
    public int outlineColor;
    public Component nameTag;
    public float boundingBoxWidth, boundingBoxHeight, eyeHeight;
}
