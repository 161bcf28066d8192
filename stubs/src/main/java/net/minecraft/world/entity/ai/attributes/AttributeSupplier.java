// Stand-in for Minecraft's AttributeSupplier and the table of each living type's default attributes.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public final class AttributeSupplier {
    public static final Map<EntityType<?>, AttributeSupplier> DEFAULTS = new HashMap<>();
    private final Map<String, Double> values;

    private AttributeSupplier(Map<String, Double> values) { this.values = Map.copyOf(values); }

    /**
     * A missing name gives null here, unlike Minecraft, which throws.
     */
    public Double get(String name) { return values.get(name); }

    public static class Builder {
        private final Map<String, Double> values = new LinkedHashMap<>();

        public Builder add(String name, double value) { values.put(name, value); return this; }
        public AttributeSupplier build() { return new AttributeSupplier(values); }
    }
}
