// Stand-in for Minecraft's StateDefinition: the properties a block's states carry.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final O owner;
    private final List<Property<?>> properties;

    StateDefinition(O owner, List<Property<?>> properties) { this.owner = owner; this.properties = List.copyOf(properties); }

    /** The state with every property at its first value. */
    @SuppressWarnings("unchecked")
    public S any() {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        properties.forEach(p -> values.put(p, p.getPossibleValues().get(0)));
        return (S) new BlockState((Block) owner, values);
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) { this.owner = owner; }

        /**
         * No checks on names or repeats here, unlike Minecraft, which rejects a property added
         * twice.
         */
        public Builder<O, S> add(Property<?>... ps) { properties.addAll(List.of(ps)); return this; }
        public StateDefinition<O, S> create() { return new StateDefinition<>(owner, properties); }
    }
}
