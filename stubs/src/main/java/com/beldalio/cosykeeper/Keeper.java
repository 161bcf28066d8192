// Stand-in for the cosykeeper mod's Keeper: the protected areas, and refusing to build inside them.
package com.beldalio.cosykeeper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class Keeper {
    /** A named box in one dimension, bounds inclusive. */
    public record Area(String name, Identifier dimension, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        public boolean contains(Identifier dim, BlockPos p) {
            return dimension.equals(dim) && p.getX() >= minX && p.getX() <= maxX
                    && p.getY() >= minY && p.getY() <= maxY && p.getZ() >= minZ && p.getZ() <= maxZ;
        }
    }

    private static final List<Area> AREAS = new ArrayList<>();

    public static List<Area> areas() { return AREAS; }

    public static Area at(Level level, BlockPos pos) {
        for (Area a : AREAS) if (a.contains(level.dimension().identifier(), pos)) return a;
        return null;
    }

    public static boolean isProtected(Level level, BlockPos pos) { return at(level, pos) != null; }

    public static void refuse(Player player, Level level, BlockPos pos) {
        Area a = at(level, pos);
        if (a != null && player instanceof ServerPlayer sp)
            sp.sendOverlayMessage(Component.literal("This place is kept: " + a.name()));
    }
}
