// Stand-in for Minecraft's BuiltInRegistries: the game's registries, filled by the game and the mods.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Each registry starts empty here, with none of the vanilla entries the game fills in at startup.
 */
public final class BuiltInRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>();
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>();
}
