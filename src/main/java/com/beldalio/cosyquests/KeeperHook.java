/*
 * Asks the optional protection mod about protected areas, checking once at class load whether it
 * is installed; when it is absent, every method answers without touching Keeper classes.
 */
package com.beldalio.cosyquests;

import com.beldalio.cosykeeper.Keeper;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * Cosy Keeper, when installed &mdash; an optional dependency.
 *
 * <p>Absent, every question here answers "no protection".</p>
 */
public final class KeeperHook {
    /**
     * Read once; the Keeper calls below run only while this is true.
     */
    private static final boolean PRESENT = FabricLoader.getInstance().isModLoaded("cosykeeper");

    private KeeperHook() {}

    /** The name of a protected area in {@code dim} that overlaps the box from
     *  {@code min} to {@code max}, or null when there is none. */
    public static @Nullable String overlap(Identifier dim, BlockPos min, BlockPos max) {
        if (!PRESENT) return null;
        for (Keeper.Area a : Keeper.areas()) {
            // The boxes overlap only when their ranges meet on all three axes, bounds inclusive: x
            // 0 to 5 meets an area with minX 5 but not one with minX 6. The first matching area's
            // name is returned.
            if (a.dimension().equals(dim) && min.getX() <= a.maxX() && max.getX() >= a.minX()
                    && min.getY() <= a.maxY() && max.getY() >= a.minY()
                    && min.getZ() <= a.maxZ() && max.getZ() >= a.minZ()) return a.name();
        }
        return null;
    }

    /** Whether building at {@code pos} is refused &mdash; and if so, the refusal
     *  is already made through {@link Keeper#refuse}. */
    public static boolean refuses(Level level, BlockPos pos, Player player) {
        if (!PRESENT || !Keeper.isProtected(level, pos)) return false;
        Keeper.refuse(player, level, pos);
        return true;
    }

    /** Whether a protected area lies within {@code margin} blocks of {@code pos}. */
    public static boolean near(Identifier dim, BlockPos pos, int margin) {
        // Builds a cube of side 2*margin+1 around pos, so margin 2 at x 10 spans x 8 to 12.
        return overlap(dim, pos.offset(-margin, -margin, -margin), pos.offset(margin, margin, margin)) != null;
    }
}
