// Stand-in for Minecraft's ResourceKey: an identifier within one registry; equal keys are one object.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ResourceKey<T> {
    /**
     * Holds every key for the program's life, while the game interns keys with weak references.
     */
    private static final Map<String, ResourceKey<?>> KEYS = new ConcurrentHashMap<>();
    private final Identifier registry, id;

    private ResourceKey(Identifier registry, Identifier id) { this.registry = registry; this.id = id; }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> create(ResourceKey<? extends net.minecraft.core.Registry<T>> registry, Identifier id) {
        return (ResourceKey<T>) KEYS.computeIfAbsent(registry.id + "/" + id, k -> new ResourceKey<>(registry.id, id));
    }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<net.minecraft.core.Registry<T>> createRegistryKey(Identifier id) {
        return (ResourceKey<net.minecraft.core.Registry<T>>) KEYS.computeIfAbsent("root/" + id, k -> new ResourceKey<>(Identifier.withDefaultNamespace("root"), id));
    }

    public Identifier identifier() { return id; }
    @Override public String toString() { return "ResourceKey[" + registry + " / " + id + "]"; }
}
