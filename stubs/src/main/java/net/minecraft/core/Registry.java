// Stand-in for Minecraft's Registry: registers values by id and looks them up both ways.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Never frozen, unlike the game's registries, which refuse registration once frozen.
 */
public class Registry<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new LinkedHashMap<>();

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration: " + id);
        registry.byId.put(id, value);
        registry.byValue.put(value, id);
        return value;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        return register(registry, key.identifier(), value);
    }

    public Identifier getKey(T value) { return byValue.get(value); }
    public T getValue(Identifier id) { return byId.get(id); }
    public boolean containsKey(Identifier id) { return byId.containsKey(id); }
}
