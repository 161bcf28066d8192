// Stand-in for Minecraft's KeyMapping: a key with a default GLFW key code, counting presses.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    public static final List<KeyMapping> ALL = new ArrayList<>();

    public record Category(Identifier id) {
        public static Category register(Identifier id) { return new Category(id); }
    }

    private final int key;
    private int clicks;

    public KeyMapping(String name, int key, Category category) {
        this.key = key;
    }

    /** A press of the keyboard key with this GLFW code, counted on every mapping bound to it. */
    public static void click(int key) {
        for (KeyMapping k : ALL) if (k.key == key) k.clicks++;
    }

    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }
}
