// Stand-in for Minecraft's EntityRendererProvider: makes a renderer, baking model layers on request.
package net.minecraft.client.renderer.entity;

import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    class Context {
        /**
         * Bakes from the Fabric registry each call, not from the game's loaded models.
         */
        public ModelPart bakeLayer(ModelLayerLocation layer) {
            ModelLayerRegistry.TexturedLayerDefinitionProvider p = ModelLayerRegistry.LAYERS.get(layer);
            if (p == null) throw new IllegalArgumentException("No model for layer " + layer);
            return p.createModelData().bakeRoot();
        }
    }
}
