// Stand-in for Minecraft's EquipmentAssets.
package net.minecraft.world.item.equipment;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class EquipmentAssets {
    public static final ResourceKey<Registry<EquipmentAsset>> ROOT_ID = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("equipment_asset"));
}
