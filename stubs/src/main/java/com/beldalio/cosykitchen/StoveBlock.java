// Stand-in for the cosykitchen mod's stove: lit and put out by hand, counting what is put on it while lit.
package com.beldalio.cosykitchen;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

public class StoveBlock extends Block {
    public static final BooleanProperty LIT = BooleanProperty.create("lit");

    public StoveBlock(Properties props) {
        super(props);
        registerDefaultState(defaultBlockState().setValue(LIT, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(LIT); }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new StoveBlockEntity(pos, state); }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (stack.isEmpty() || !state.getValue(LIT) || !(level.getBlockEntity(pos) instanceof StoveBlockEntity stove))
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        stove.add(stack.getCount());
        stack.shrink(stack.getCount());
        return InteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        level.setBlock(pos, state.setValue(LIT, !state.getValue(LIT)), 3);
        return InteractionResult.SUCCESS;
    }
}
