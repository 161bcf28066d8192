// Stand-in for Minecraft's EquipmentAsset: the worn look of an item, named by its key.
package net.minecraft.world.item.equipment;

public interface EquipmentAsset {}
