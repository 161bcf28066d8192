// Stand-in for Minecraft's EntityRenderDispatcher: one renderer per entity type, from the registered providers.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.core.registries.BuiltInClientRegistries;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <E extends Entity> EntityRenderer<? super E, ?> getRenderer(E entity) {
        return (EntityRenderer<? super E, ?>) renderers.computeIfAbsent(entity.getType(), type -> {
            EntityRendererProvider<?> p = BuiltInClientRegistries.ENTITY_RENDERER.getValue(BuiltInRegistries.ENTITY_TYPE.getKey(type));
            if (p != null) return p.create(new EntityRendererProvider.Context());
            // Types without a provider of their own (the player here) get a plain living renderer.
            return new LivingEntityRenderer<LivingEntity, LivingEntityRenderState, Void>(new EntityRendererProvider.Context(), null, 0.5f) {
                @Override public LivingEntityRenderState createRenderState() { return new LivingEntityRenderState(); }
                @Override public Identifier getTextureLocation(LivingEntityRenderState state) {
                    // Every entity type without a provider gets this one fixed default skin here,
                    // unlike the game, whose player renderer draws each player's own skin.
                    return Identifier.withDefaultNamespace("textures/entity/player/wide/steve.png");
                }
            };
        });
    }
}
