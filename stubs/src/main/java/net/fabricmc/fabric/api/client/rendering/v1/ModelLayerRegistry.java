// Stand-in for Fabric's ModelLayerRegistry: the layer definition of each model layer.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public final class ModelLayerRegistry {
    public interface TexturedLayerDefinitionProvider { LayerDefinition createModelData(); }

    public static final Map<ModelLayerLocation, TexturedLayerDefinitionProvider> LAYERS = new HashMap<>();

    public static void registerModelLayer(ModelLayerLocation layer, TexturedLayerDefinitionProvider provider) { LAYERS.put(layer, provider); }
}
