/*
 * Reads stove state from the kitchen mod: the count held by a stove block entity, and whether a
 * block state is a lit stove.
 */
package com.beldalio.cosyquests;

import com.beldalio.cosykitchen.StoveBlock;
import com.beldalio.cosykitchen.StoveBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Cosy Kitchen integration: reads its stoves.
 */
public final class KitchenHook {
    private KitchenHook() {}

    /** The count of the stove at {@code pos}, or -1 when there is no stove there. */
    public static int onStove(Level level, BlockPos pos) {
        // No block entity at pos, or one of another kind, gives -1.
        return level.getBlockEntity(pos) instanceof StoveBlockEntity stove
                ? stove.count() : -1;
    }

    /** Whether the state is a lit stove. */
    public static boolean lit(BlockState state) {
        // The block is checked first, so LIT is only read from a stove's state.
        return state.getBlock() instanceof StoveBlock
                && state.getValue(StoveBlock.LIT);
    }
}
