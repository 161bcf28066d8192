// Stand-in for Minecraft's EntityDataSerializers.
package net.minecraft.network.syncher;

/**
 * Only the int serializer exists here.
 */
public final class EntityDataSerializers {
    public record Serializer<T>(String name) {}

    public static final Serializer<Integer> INT = new Serializer<>("int");
}
