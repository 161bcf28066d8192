// Stand-in for Minecraft's Mth: the angle and random helpers the mod calls.
package net.minecraft.util;

public final class Mth {
    public static float wrapDegrees(float a) {
        float w = a % 360.0F;
        if (w >= 180.0F) w -= 360.0F;
        if (w < -180.0F) w += 360.0F;
        return w;
    }

    public static float approachDegrees(float from, float to, float step) {
        float d = wrapDegrees(to - from);
        return from + Math.clamp(d, -step, step);
    }

    public static int randomBetweenInclusive(RandomSource r, int min, int max) { return r.nextInt(max - min + 1) + min; }
}
