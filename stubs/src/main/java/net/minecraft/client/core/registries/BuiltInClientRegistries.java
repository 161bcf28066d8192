// Stand-in for Minecraft's client registries: entity renderer providers by entity type id.
package net.minecraft.client.core.registries;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.Registry;

public final class BuiltInClientRegistries {
    public static final Registry<EntityRendererProvider<?>> ENTITY_RENDERER = new Registry<>();
}
