// Stand-in for Minecraft's BlockPos: an immutable block position, packed into a long the game's way.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public record BlockPos(int x, int y, int z) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public static long asLong(int x, int y, int z) {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
    }

    public long asLong() { return asLong(x, y, z); }
    public static BlockPos of(long l) { return new BlockPos((int) (l >> 38), (int) (l << 52 >> 52), (int) (l << 26 >> 38)); }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos relative(Direction d) { return offset(d.dx, d.dy, d.dz); }
    public BlockPos above() { return relative(Direction.UP); }
    public BlockPos below() { return relative(Direction.DOWN); }

    public double distSqr(BlockPos o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean closerThan(BlockPos o, double d) { return distSqr(o) < d * d; }
    public boolean closerToCenterThan(Vec3 p, double d) { return Vec3.atCenterOf(this).distanceToSqr(p) < d * d; }
}
