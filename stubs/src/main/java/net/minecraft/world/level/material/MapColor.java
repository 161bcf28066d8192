// Stand-in for Minecraft's MapColor.
package net.minecraft.world.level.material;

public enum MapColor { NONE, WOOD, COLOR_RED, STONE, DIRT, GRASS, WATER, SAND }
