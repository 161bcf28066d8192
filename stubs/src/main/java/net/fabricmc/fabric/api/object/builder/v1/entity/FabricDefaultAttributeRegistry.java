// Stand-in for Fabric's FabricDefaultAttributeRegistry: gives a living entity type its attributes.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

public final class FabricDefaultAttributeRegistry {
    public static void register(EntityType<? extends LivingEntity> type, AttributeSupplier.Builder builder) {
        // Repeats throw here; Fabric overwrites and logs them.
        if (AttributeSupplier.DEFAULTS.putIfAbsent(type, builder.build()) != null) throw new IllegalStateException("Attributes already registered for " + type);
    }
}
