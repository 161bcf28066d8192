// Stand-in for Minecraft's EntityDataAccessor: the handle of one synced entity value.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializers.Serializer<T> serializer) {}
