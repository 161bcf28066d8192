// Stand-in for Minecraft's CreativeModeTab: a titled tab whose items are built on demand.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    public record ItemDisplayParameters() {}
    public interface Output { void accept(ItemStack stack); }
    public interface DisplayItemsGenerator { void accept(ItemDisplayParameters params, Output output); }

    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator items;

    CreativeModeTab(Component title, Supplier<ItemStack> icon, DisplayItemsGenerator items) {
        this.title = title;
        this.icon = icon;
        this.items = items;
    }

    public Component getDisplayName() { return title; }
    /**
     * The icon supplier runs on every call; Minecraft builds the icon once and keeps it.
     */
    public ItemStack getIconItem() { return icon.get(); }

    /**
     * Rebuilt on every call; Minecraft fills its list once, when contents are built, and returns
     * that list.
     */
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> out = new ArrayList<>();
        items.accept(new ItemDisplayParameters(), out::add);
        return out;
    }

    public static class Builder {
        private Component title = Component.empty();
        private Supplier<ItemStack> icon = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator items = (p, o) -> {};

        public Builder title(Component c) { title = c; return this; }
        public Builder icon(Supplier<ItemStack> s) { icon = s; return this; }
        public Builder displayItems(DisplayItemsGenerator g) { items = g; return this; }
        public CreativeModeTab build() { return new CreativeModeTab(title, icon, items); }
    }
}
