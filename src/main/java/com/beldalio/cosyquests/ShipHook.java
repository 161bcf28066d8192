/*
 * Reads ship state through the cosyshipwright ship entity for quest checks. The fish count and the
 * helm check both accept any entity and act only when it is a ship.
 */
package com.beldalio.cosyquests;

import com.beldalio.cosyshipwright.ShipContainer;
import com.beldalio.cosyshipwright.ShipEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

/**
 * The cosyshipwright hookup. {@code -1} from the stat readers means the vehicle is
 * not a ship.
 */
public final class ShipHook {
    private ShipHook() {}

    /** Fish in this ship's nets, or -1 when the vehicle is not a ship. */
    public static int fishInNets(Entity vehicle) {
        // Adds up the counts of fish-tagged stacks in every net's container and skips nets without
        // one. A ship with empty nets returns 0, which is distinct from the -1 for a non-ship.
        if (vehicle instanceof ShipEntity ship) {
            int n = 0;
            for (BlockPos net : ship.stats().nets) {
                ShipContainer c = ship.container(net);
                if (c == null) continue;
                for (int i = 0; i < c.getContainerSize(); i++) {
                    ItemStack s = c.getItem(i);
                    if (s.is(ItemTags.FISHES)) n += s.getCount();
                }
            }
            return n;
        }
        return -1;
    }

    /** The player is the helmsman of this ship; false if the vehicle is not a ship. */
    public static boolean atHelm(Entity vehicle, Entity player) {
        // Compares by identity: true only when this exact entity is the ship's helmsman.
        return vehicle instanceof ShipEntity ship
                && ship.helmsman() == player;
    }
}
