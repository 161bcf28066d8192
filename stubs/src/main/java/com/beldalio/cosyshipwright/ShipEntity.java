// Stand-in for the cosyshipwright mod's ship: a rideable entity steered by its first passenger, with nets.
package com.beldalio.cosyshipwright;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ShipEntity extends Entity {
    /** The ship's build: where its nets hang, relative to the ship. */
    public static class Stats {
        public final List<BlockPos> nets = List.of(new BlockPos(0, -1, 2), new BlockPos(0, -1, -2));
    }

    private final Stats stats = new Stats();
    private final Map<BlockPos, ShipContainer> containers = new HashMap<>();

    public ShipEntity(EntityType<? extends ShipEntity> type, Level level) {
        super(type, level);
        for (BlockPos net : stats.nets) containers.put(net, new ShipContainer(9));
    }

    public Stats stats() { return stats; }
    public ShipContainer container(BlockPos net) { return containers.get(net); }
    public Entity helmsman() { return getPassengers().isEmpty() ? null : getPassengers().getFirst(); }
}
