// Stand-in for Minecraft's Vec3: an immutable point or vector.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/**
 * Vec3 has no equals override here, so instances compare by identity; Minecraft's compare
 * coordinates.
 */
public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x, y, z;

    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public static Vec3 atBottomCenterOf(BlockPos p) { return new Vec3(p.getX() + 0.5, p.getY(), p.getZ() + 0.5); }
    public static Vec3 atCenterOf(BlockPos p) { return new Vec3(p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5); }
    public Vec3 subtract(Vec3 o) { return new Vec3(x - o.x, y - o.y, z - o.z); }
    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }

    public double distanceToSqr(Vec3 o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
