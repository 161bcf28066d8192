// Stand-in for Minecraft's FluidTags.
package net.minecraft.tags;

import net.minecraft.world.level.material.FluidState;

public final class FluidTags {
    /**
     * Vanilla's water tag also holds flowing water.
     */
    public static final TagKey<FluidState> WATER = TagKey.of("water", "minecraft:water");
}
