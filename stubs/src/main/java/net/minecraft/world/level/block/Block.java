// Stand-in for Minecraft's Block: its states, default state and box helper.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour {
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties props) {
        super(props);
        StateDefinition.Builder<Block, BlockState> b = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(b);
        defaultState = b.create().any();
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
    protected final void registerDefaultState(BlockState state) { defaultState = state; }
    public final BlockState defaultBlockState() { return defaultState; }

    /** A block entity for blocks that keep one; none by default. */
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return null; }

    /**
     * Keeps the sixteenths as given, while Minecraft divides each by 16 to build a shape in block
     * units.
     */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) { return new VoxelShape(x1, y1, z1, x2, y2, z2); }
}
