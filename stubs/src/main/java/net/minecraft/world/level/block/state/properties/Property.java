// Stand-in for Minecraft's block-state Property: a name and the values it may take.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) { this.name = name; this.values = values; }

    public String getName() { return name; }
    public List<T> getPossibleValues() { return values; }
    public T parse(String s) { return values.stream().filter(v -> v.toString().equals(s)).findFirst().orElse(null); }
}
