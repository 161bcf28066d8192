// Stand-in for the cosywardrobe mod: the outfit attachment kept on each player.
package com.beldalio.cosywardrobe;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.resources.Identifier;

public final class CosyWardrobe {
    public static final AttachmentType<Outfit> OUTFIT =
            AttachmentRegistry.create(Identifier.fromNamespaceAndPath("cosywardrobe", "outfit"), b -> {});
}
