// Stand-in for Minecraft's EntitySpawnReason.
package net.minecraft.world.entity;

public enum EntitySpawnReason { COMMAND, SPAWN_ITEM_USE, TRIGGERED, LOAD }
