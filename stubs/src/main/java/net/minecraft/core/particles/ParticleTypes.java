// Stand-in for Minecraft's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

/**
 * Has only four of the game's many particle types.
 */
public final class ParticleTypes {
    public static final SimpleParticleType HAPPY_VILLAGER = new SimpleParticleType("happy_villager");
    public static final SimpleParticleType WAX_OFF = new SimpleParticleType("wax_off");
    public static final SimpleParticleType SNOWFLAKE = new SimpleParticleType("snowflake");
    public static final SimpleParticleType END_ROD = new SimpleParticleType("end_rod");
}
