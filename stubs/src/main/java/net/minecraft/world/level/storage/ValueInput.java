// Stand-in for Minecraft's ValueInput: where an entity reads its saved values back.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;

public record ValueInput(JsonObject json) {
    public String getStringOr(String key, String fallback) { return json.has(key) ? json.get(key).getAsString() : fallback; }
}
