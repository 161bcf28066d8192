/*
 * Counts the outfit pieces a player is wearing, read from the outfit attachment, for the
 * dressing-up quest.
 */
package com.beldalio.cosyquests;

import com.beldalio.cosywardrobe.CosyWardrobe;
import com.beldalio.cosywardrobe.Outfit;

import net.minecraft.world.entity.player.Player;

/** Cosy Wardrobe's part of the dressing-up quest. Only called when Cosy Wardrobe is loaded. */
public final class WardrobeHook {
    private WardrobeHook() {}

    /** How many outfit pieces the player is wearing; 0 without an outfit. */
    public static int piecesWorn(Player player) {
        // getAttached gives null when the player has no outfit attached.
        Outfit o = player.getAttached(CosyWardrobe.OUTFIT);
        return o == null ? 0 : o.worn().size();
    }
}
