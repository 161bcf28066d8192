// Stand-in for the game's block sound sets.
package net.minecraft.world.level.block.sounds;

public enum BlockSoundSets { STONE, WOOD, WOOL, GRASS, GRAVEL, SAND }
