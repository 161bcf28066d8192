// Stand-in for Minecraft's Item: its settings and components, and what using it does.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    final Properties properties;

    public Item(Properties properties) { this.properties = properties; }

    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public InteractionResult useOn(UseOnContext ctx) { return InteractionResult.PASS; }
    public int getMaxStackSize() { return properties.maxStack; }
    public Rarity rarity() { return properties.rarity; }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) properties.components.get(type); }

    public static class Properties {
        int maxStack = 64;
        Rarity rarity = Rarity.COMMON;
        final Map<DataComponentType<?>, Object> components = new HashMap<>();

        public Properties stacksTo(int n) { maxStack = n; return this; }
        public Properties rarity(Rarity r) { rarity = r; return this; }
        /**
         * The key is dropped; Minecraft's Item needs it set or fails when constructed.
         */
        public Properties setId(ResourceKey<Item> key) { return this; }
        /**
         * Ignored here; in Minecraft it switches the description key to the block's.
         */
        public Properties useBlockDescriptionPrefix() { return this; }
        public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
        public Properties equippable(EquipmentSlot slot) { return component(DataComponents.EQUIPPABLE, Equippable.builder(slot).build()); }
    }
}
