// Stand-in for Minecraft's Equippable component: the slot an item is worn in, its look and sound.
package net.minecraft.world.item.equipment;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EquipmentSlot;

public record Equippable(EquipmentSlot slot, Optional<ResourceKey<EquipmentAsset>> assetId, SoundEvent equipSound) {
    public static Builder builder(EquipmentSlot slot) { return new Builder(slot); }

    public static class Builder {
        private final EquipmentSlot slot;
        private ResourceKey<EquipmentAsset> asset;
        /**
         * Stays null unless set, whereas Minecraft's builder starts from the generic armor equip
         * sound.
         */
        private SoundEvent sound;

        Builder(EquipmentSlot slot) { this.slot = slot; }

        public Builder setAsset(ResourceKey<EquipmentAsset> a) { asset = a; return this; }
        public Builder setEquipSound(SoundEvent s) { sound = s; return this; }
        public Equippable build() { return new Equippable(slot, Optional.ofNullable(asset), sound); }
    }
}
