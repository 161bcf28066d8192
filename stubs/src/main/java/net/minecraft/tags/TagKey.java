// Stand-in for Minecraft's TagKey: a named set of ids (here with its members listed inline).
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.Identifier;

public record TagKey<T>(String name, Set<String> members) {
    public static <T> TagKey<T> of(String name, String... members) { return new TagKey<>(name, Set.of(members)); }

    public boolean contains(Identifier id) { return id != null && members.contains(id.toString()); }
}
