/*
 * The lost present of the Christmas quest. LOOK picks one of five wrappings, set from the place's
 * index when the present is dropped, and a right-click on the server is passed to Presents.open.
 */
package com.beldalio.cosyquests;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

/** A lost present. Right-click opens it where it lies. */
public class PresentBlock extends Block {

    /** Which of the five wrappings this present has. */
    public static final IntegerProperty LOOK = IntegerProperty.create("look", 0, 4);

    public PresentBlock(BlockBehaviour.Properties props) {
        super(props);
        registerDefaultState(defaultBlockState().setValue(LOOK, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LOOK);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level instanceof ServerLevel sl && player instanceof ServerPlayer sp) {
            Presents.open(sl, pos, sp);
        }
        return InteractionResult.SUCCESS;
    }
}
