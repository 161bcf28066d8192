// Stand-in for the cosykitchen mod's stove block entity: how many things have been cooked on it.
package com.beldalio.cosykitchen;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class StoveBlockEntity extends BlockEntity {
    private int count;

    public StoveBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

    public int count() { return count; }
    void add(int n) { count += n; }
}
