// Stand-in for the cosyshipwright mod's net container: a few slots that fill with caught stacks.
package com.beldalio.cosyshipwright;

import net.minecraft.world.item.ItemStack;

public class ShipContainer {
    private final ItemStack[] items;

    public ShipContainer(int size) {
        items = new ItemStack[size];
        java.util.Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }

    /** Puts the stack onto a matching stack or into the first empty slot; false when full. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].is(stack.getItem())) { items[i].grow(stack.getCount()); return true; }
        }
        for (int i = 0; i < items.length; i++) {
            if (items[i].isEmpty()) { items[i] = stack.copy(); return true; }
        }
        return false;
    }
}
