// Stand-in for Fabric's key mapping helper: adds a mod's key to the game's keys.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    public static KeyMapping registerKeyMapping(KeyMapping key) {
        KeyMapping.ALL.add(key);
        return key;
    }
}
