/*
 * Buries the treasure chest and words distance and direction for map and present hints. bury tries
 * up to 60 random columns: inside the configured treasure spot when it lies in this dimension,
 * otherwise on a ring around the post. A column must be loaded, have soft ground on top over solid
 * ground, have no fluid above, and lie away from a keeper's ground. hint and way share the same
 * horizontal distance and eight-way compass helpers.
 */
package com.beldalio.cosyquests;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

import org.jspecify.annotations.Nullable;

/** Burying the treasure chest, and the distance and direction wording. */
public final class Treasure {
    private Treasure() {}

    /** Find a spot and bury the chest. Null if no fitting ground turned up within 60 tries. Without a
     *  usable spot in this dimension, tries a ring around the post. */
    public static @Nullable BlockPos bury(ServerLevel level, BlockPos post, RandomSource random) {
        // The level's dimension id is compared with the spot's dimension and passed to the keeper
        // check.
        Identifier dim = level.dimension().identifier();
        Spots.Spot spot = Spots.get(Quest.TREASURE.spot);
        if (spot != null && !spot.dimension().equals(dim)) spot = null; // a spot in another dimension cannot be walked to
        for (int tries = 0; tries < 60; tries++) {
            int x, z;
            if (spot != null) {
                x = Mth.randomBetweenInclusive(random, spot.min().getX(), spot.max().getX());
                z = Mth.randomBetweenInclusive(random, spot.min().getZ(), spot.max().getZ());
            } else {
                // Rings, not a disc: a chest at the feet defeats the point of a map.
                double a = random.nextDouble() * Math.PI * 2;
                // The radius falls between 16 and 32 blocks. Example: a = 0 and r = 20 give x =
                // post.x + 20 and z = post.z.
                double r = 16 + random.nextDouble() * 16;
                x = post.getX() + (int) Math.round(Math.cos(a) * r);
                z = post.getZ() + (int) Math.round(Math.sin(a) * r);
            }
            // The test uses the post's Y, but only X and Z decide which chunk is checked.
            if (!level.hasChunkAt(new BlockPos(x, post.getY(), z))) continue; // never load a chunk for a maybe
            // The heightmap gives the first free Y above the column, so minus 1 is the topmost
            // block that is not leaves.
            BlockPos top = new BlockPos(x, level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1, z);
            // The chest replaces the block under the top one, so one soft block stays over it.
            BlockPos chest = top.below();
            // The top block must be soft, the block below must pass solid, and the space above the
            // top must hold no fluid. A failed column uses up one of the 60 tries.
            if (!soft(level.getBlockState(top)) || !solid(level, chest) || !level.getFluidState(top.above()).isEmpty()) continue;
            if (KeeperHook.near(dim, chest, 3)) continue; // keep clear of a keeper's ground
            // Flag 3 updates neighbours and sends the change to clients.
            level.setBlock(chest, CosyQuests.PIRATE_CHEST.defaultBlockState(), 3);
            return chest;
        }
        return null;
    }

    /**
     * Soft means any dirt, grass-block or sand tag, or plain gravel.
     */
    private static boolean soft(BlockState s) {
        return s.is(BlockTags.DIRT) || s.is(BlockTags.GRASS_BLOCKS) || s.is(BlockTags.SAND) || s.is(Blocks.GRAVEL);
    }

    private static boolean solid(ServerLevel level, BlockPos p) {
        BlockState s = level.getBlockState(p);
        // Blocks with a block entity are refused so that no container or machine is overwritten.
        // The block must also fill its whole collision box and be soft or overworld base stone.
        return !s.hasBlockEntity() && s.isCollisionShapeFullBlock(level, p)
            && (soft(s) || s.is(BlockTags.BASE_STONE_OVERWORLD));
    }

    // ── Wording ──

    /** How far, and in which direction. */
    public static Component hint(BlockPos from, BlockPos chest) {
        int dist = distance(from, chest);
        // Within one block the map only says the chest is here, with no direction.
        if (dist <= 1) return Component.translatable("msg.cosyquests.map_here");
        return Component.translatable("msg.cosyquests.map_hint", dist, direction(from, chest));
    }

    /** The same, with the name of what is to be found. */
    public static Component way(BlockPos from, BlockPos to, Component name) {
        int dist = distance(from, to);
        // Presents use a wider threshold than the map, two blocks instead of one.
        return dist <= 2
            ? Component.translatable("talk.cosyquests.present_here", name)
            : Component.translatable("talk.cosyquests.present_way", name, dist, direction(from, to));
    }

    private static int distance(BlockPos from, BlockPos to) {
        int dx = to.getX() - from.getX(), dz = to.getZ() - from.getZ();
        // Horizontal Euclidean distance rounded to whole blocks; height is ignored. Example: dx =
        // 3, dz = 4 gives 5.
        return (int) Math.round(Math.sqrt(dx * dx + dz * dz));
    }

    private static Component direction(BlockPos from, BlockPos to) {
        int dx = to.getX() - from.getX(), dz = to.getZ() - from.getZ();
        String[] dirs = {"south", "south_west", "west", "north_west", "north", "north_east", "east", "south_east"};
        // Example: a target due east (dx = 10, dz = 0) gives atan2(-10, 0) = -90 degrees. Due
        // north (dx = 0, dz = -10) gives 180 degrees.
        double yaw = Math.toDegrees(Math.atan2(-dx, dz)); // 0 = south, positive = west.
        // Each direction covers a 45-degree sector centred on it, and floorMod wraps negative
        // sectors. Example: -90 / 45 = -2, which wraps to 6, east. 180 / 45 = 4, north.
        int i = Math.floorMod((int) Math.round(yaw / 45), 8);
        return Component.translatable("dir.cosyquests." + dirs[i]);
    }
}
