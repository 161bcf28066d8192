// Stand-in for Minecraft's ItemTags.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> FISHES = TagKey.of("fishes", "minecraft:cod", "minecraft:salmon", "minecraft:tropical_fish",
            "minecraft:pufferfish", "minecraft:cooked_cod", "minecraft:cooked_salmon");
}
