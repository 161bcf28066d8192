// Stand-in for Minecraft's ItemStack: a count of one item.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    private final Item item;
    private int count;

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    public boolean isEmpty() { return item == null || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int n) { if (this != EMPTY) count = n; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { setCount(count - n); }
    public int getMaxStackSize() { return item == null ? 64 : item.getMaxStackSize(); }
    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count); }
    public ItemStack copyWithCount(int n) { return isEmpty() ? EMPTY : new ItemStack(item, n); }
    public boolean is(Item i) { return !isEmpty() && item == i; }
    public boolean is(TagKey<Item> tag) { return !isEmpty() && tag.contains(BuiltInRegistries.ITEM.getKey(item)); }
    /**
     * Components come from the item's settings; Minecraft stacks carry their own patched component
     * map.
     */
    public <T> T get(DataComponentType<T> type) { return isEmpty() ? null : item.get(type); }
    public InteractionResult use(Level level, Player player, InteractionHand hand) { return item.use(level, player, hand); }
    public InteractionResult useOn(UseOnContext ctx) { return item.useOn(ctx); }

    @Override public String toString() { return isEmpty() ? "empty" : count + " " + BuiltInRegistries.ITEM.getKey(item); }
}
