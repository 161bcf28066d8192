// Stand-in for Minecraft's VoxelShape: one box, in sixteenths of a block.
package net.minecraft.world.phys.shapes;

public record VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public static final VoxelShape BLOCK = new VoxelShape(0, 0, 0, 16, 16, 16);

    public boolean isFull() { return equals(BLOCK); }
}
