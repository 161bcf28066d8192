// Stand-in for Minecraft's entity types: the vanilla ones the mod and the game use.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;

public final class EntityTypes {
    public static final EntityType<Cat> CAT = living("cat", new EntityType<>(Cat::new, 0.6f, 0.7f, 0.35f));
    public static final EntityType<Player> PLAYER = living("player", new EntityType<>(null, 0.6f, 1.8f, 1.62f));

    private static <T extends LivingEntity> EntityType<T> living(String name, EntityType<T> type) {
        // Every type gets the plain living defaults, so cats get 20 health here, not Minecraft's
        // 10.
        AttributeSupplier.DEFAULTS.put(type, LivingEntity.createLivingAttributes().build());
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(name), type);
    }
}
