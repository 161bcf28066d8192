// Stand-in for Minecraft's ValueOutput: where an entity writes its saved values.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;

public record ValueOutput(JsonObject json) {
    public void putString(String key, String value) { json.addProperty(key, value); }
}
