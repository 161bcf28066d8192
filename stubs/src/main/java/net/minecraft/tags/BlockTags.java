// Stand-in for Minecraft's BlockTags: the block tags the mod checks, with their vanilla members.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

/**
 * Each tag is a fixed short list here; Minecraft fills tags from data and they hold more blocks.
 */
public final class BlockTags {
    public static final TagKey<Block> DIRT = TagKey.of("dirt", "minecraft:dirt", "minecraft:grass_block", "minecraft:coarse_dirt", "minecraft:podzol", "minecraft:mud");
    public static final TagKey<Block> GRASS_BLOCKS = TagKey.of("grass_blocks", "minecraft:grass_block");
    public static final TagKey<Block> SAND = TagKey.of("sand", "minecraft:sand", "minecraft:red_sand");
    public static final TagKey<Block> BASE_STONE_OVERWORLD = TagKey.of("base_stone_overworld", "minecraft:stone", "minecraft:granite", "minecraft:diorite", "minecraft:andesite", "minecraft:deepslate");
}
