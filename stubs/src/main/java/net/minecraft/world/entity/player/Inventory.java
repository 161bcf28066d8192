// Stand-in for Minecraft's player Inventory: 36 slots, a selected slot and the off hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.Prediction;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(java.util.Collections.nCopies(36, ItemStack.EMPTY));
    public ItemStack offhand = ItemStack.EMPTY;
    public int selected;

    public ItemStack getSelectedItem() { return items.get(selected); }

    /** Tops up matching stacks, then fills empty slots; what doesn't fit is lost here. */
    public void placeItemBackInInventory(ItemStack stack, Prediction prediction) {
        // Stacks are topped up in slot order and the off hand is skipped; Minecraft tries the
        // selected slot and the off hand first.
        for (ItemStack s : items) {
            if (stack.isEmpty()) return;
            if (!s.isEmpty() && s.getItem() == stack.getItem()) {
                int move = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(move);
                stack.shrink(move);
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                int move = Math.min(stack.getCount(), stack.getMaxStackSize());
                items.set(i, stack.copyWithCount(move));
                stack.shrink(move);
            }
        }
    }

    public int count(net.minecraft.world.item.Item item) {
        int n = offhand.is(item) ? offhand.getCount() : 0;
        for (ItemStack s : items) if (s.is(item)) n += s.getCount();
        return n;
    }
}
