// Stand-in for Minecraft's Items: the vanilla items the mod names, shows or gives.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = reg("air"), EMERALD = reg("emerald"), GOLD_NUGGET = reg("gold_nugget"), WHEAT = reg("wheat"), COD = reg("cod"),
            COMPASS = reg("compass"), GRAVEL = reg("gravel"), MINECART = reg("minecart"), NOTE_BLOCK = reg("note_block"),
            BREAD = reg("bread"), LEATHER_CHESTPLATE = reg("leather_chestplate"), POPPY = reg("poppy"), OAK_STAIRS = reg("oak_stairs"),
            TROPICAL_FISH = reg("tropical_fish"), COOKED_COD = reg("cooked_cod"), SPYGLASS = reg("spyglass"),
            PUMPKIN_PIE = reg("pumpkin_pie"), COOKIE = reg("cookie"), JUKEBOX = reg("jukebox"), CAKE = reg("cake"),
            STRING = reg("string"), BONE_MEAL = reg("bone_meal"), LANTERN = reg("lantern"), WHITE_CARPET = reg("white_carpet"),
            LIGHT_BLUE_WOOL = reg("light_blue_wool"), WHITE_WOOL = reg("white_wool"), STICK = reg("stick");

    private static Item reg(String name) {
        // Every item here is a plain Item stacking to 64; in Minecraft many are block items, and
        // cake and minecart stack to 1.
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), new Item(new Item.Properties()));
    }
}
