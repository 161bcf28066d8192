// Stand-in for Minecraft's BlockHitResult: where a use struck a block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult {
    private final Direction direction;
    private final BlockPos pos;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        this.direction = direction;
        this.pos = pos;
    }

    public BlockPos getBlockPos() { return pos; }
    public Direction getDirection() { return direction; }
}
