// Stand-in for Minecraft's ComponentSerialization: components as JSON text over the network.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.ChatFormatting;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Components travel as JSON text here, while the game's stream codec writes them as NBT.
 */
public final class ComponentSerialization {
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = StreamCodec.of(
            (buf, c) -> ByteBufCodecs.STRING_UTF8.encode(buf, toJson(c).toString()),
            buf -> fromJson(JsonParser.parseString(ByteBufCodecs.STRING_UTF8.decode(buf))));

    public static JsonElement toJson(Component c) {
        MutableComponent m = c.copy();
        JsonObject o = new JsonObject();
        if (m.key == null) o.addProperty("text", m.text);
        else {
            o.addProperty("translate", m.key);
            JsonArray with = new JsonArray();
            for (Object a : m.args) {
                if (a instanceof Component ac) with.add(toJson(ac));
                else if (a instanceof Number n) with.add(n);
                else with.add(String.valueOf(a));
            }
            o.add("with", with);
        }
        // Always writes extra and a style list of formatting names, where the game's JSON leaves
        // out an empty extra and gives style as separate fields such as bold.
        JsonArray extra = new JsonArray(), style = new JsonArray();
        m.siblings.forEach(s -> extra.add(toJson(s)));
        m.style.forEach(f -> style.add(f.name()));
        o.add("extra", extra);
        o.add("style", style);
        return o;
    }

    public static Component fromJson(JsonElement e) {
        if (e.isJsonPrimitive()) return Component.literal(e.getAsString());
        JsonObject o = e.getAsJsonObject();
        MutableComponent m;
        if (o.has("text")) m = Component.literal(o.get("text").getAsString());
        else {
            JsonArray with = o.getAsJsonArray("with");
            Object[] args = new Object[with.size()];
            for (int i = 0; i < args.length; i++) {
                JsonElement a = with.get(i);
                args[i] = a.isJsonObject() ? fromJson(a) : a.getAsJsonPrimitive().isNumber() ? (Object) a.getAsNumber() : a.getAsString();
            }
            m = Component.translatable(o.get("translate").getAsString(), args);
        }
        o.getAsJsonArray("extra").forEach(x -> m.append(fromJson(x)));
        o.getAsJsonArray("style").forEach(x -> m.withStyle(ChatFormatting.valueOf(x.getAsString())));
        return m;
    }
}
