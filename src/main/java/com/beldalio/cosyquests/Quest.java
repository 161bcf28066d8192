/*
 * Lists each quest with its id, giver, target count, optional spot name, gift and the mods that
 * unlock it, and answers whether it can be offered now. The id forms translation keys through
 * title, goal and key, and byId maps a stored id back to its constant.
 */
package com.beldalio.cosyquests;

import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

/** The quests. A quest tied to mods is only offered when one of them is loaded. */
public enum Quest {
    PLOUGH("plough", Giver.OLD_BERT, 24, "paddock", "minecraft:bread*3", "cosyoutback"),
    TRAWL("trawl", Giver.CAPTAIN_GULL, 6, null, "minecraft:cooked_cod*3", "cosyshipwright"),
    BUOY("buoy", Giver.CAPTAIN_GULL, 2, "buoy", "minecraft:spyglass*1", "cosyshipwright"),
    TREASURE("treasure", Giver.CAPTAIN_GULL, 1, "treasure", "minecraft:gold_nugget*5"),
    ROAD("road", Giver.DOT, 20, "road", "minecraft:pumpkin_pie*2", "cosyearthmovers"),
    RIDES("rides", Giver.FIZZ, 3, null, "minecraft:cookie*6", "cosyfair"),
    TUNE("tune", Giver.FIZZ, 8, null, "minecraft:jukebox*1", "cosymusic"),
    COOK("cook", Giver.MABEL, 2, null, "minecraft:cake*1", "cosykitchen"),
    DRESS("dress", Giver.STITCH, 3, null, "minecraft:string*8", "cosywardrobe"),
    FLOWERS("flowers", Giver.FERN, 6, "garden", "minecraft:bone_meal*8", "cosyblooms"),
    FURNITURE("furniture", Giver.ROWAN, 4, "cottage", "minecraft:cookie*6", "cosyfurniture", "cosyinteriors"),
    AQUARIUM("aquarium", Giver.ROWAN, 3, "aquarium", "cosyaquariums:fish_food*8", "cosyaquariums"),
    /**
     * Its target follows the number of places, five, so one present per place completes it.
     */
    PRESENTS("presents", Giver.HOLLY, Presents.PLACES.size(), null, "cosyquests:christmas_jumper*1");

    public static final int XP = 100;

    public final String id;
    public final Giver giver;
    public final int target;
    public final @Nullable String spot;     // spot name, if the quest has one
    public final String gift;               // id*count
    public final List<String> mods;         // empty = always offered

    Quest(String id, Giver giver, int target, @Nullable String spot, String gift, String... mods) {
        this.id = id;
        this.giver = giver;
        this.target = target;
        this.spot = spot;
        this.gift = gift;
        this.mods = List.of(mods);
    }

    /**
     * PRESENTS is shut outside Christmas even though it lists no mods; otherwise a quest is
     * offered when it lists no mods or any one of them is loaded, e.g. FURNITURE needs
     * cosyfurniture or cosyinteriors.
     */
    public boolean available() {
        if (this == PRESENTS && !Christmas.on()) return false;
        if (mods.isEmpty()) return true;
        for (String m : mods) {
            if (FabricLoader.getInstance().isModLoaded(m)) return true;
        }
        return false;
    }

    public static @Nullable Quest byId(String id) {
        // Linear scan over all constants; an unknown id yields null.
        for (Quest q : values()) {
            if (q.id.equals(id)) return q;
        }
        return null;
    }

    public Component title() {
        return Component.translatable("quest.cosyquests." + id);
    }

    public Component goal() {
        return Component.translatable("quest.cosyquests." + id + ".goal");
    }

    public String key(String part) {
        // For example PRESENTS.key("thanks") gives quest.cosyquests.presents.thanks.
        return "quest.cosyquests." + id + "." + part;
    }
}
