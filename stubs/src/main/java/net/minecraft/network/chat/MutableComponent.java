// Stand-in for Minecraft's MutableComponent: literal text or a translation key with arguments,
// a style and appended siblings, rendered to English from the lang files of the loaded mods.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;

/**
 * Translations come only from each loaded mod's en_us file, with no other language or resource
 * pack as in the game.
 */
public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?s|%%");
    private static Map<String, String> lang;

    final String text, key;
    final Object[] args;
    final List<Component> siblings = new ArrayList<>();
    final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public MutableComponent append(Component c) { siblings.add(c); return this; }
    public MutableComponent append(String s) { return append(Component.literal(s)); }
    public MutableComponent withStyle(ChatFormatting... f) { style.addAll(Arrays.asList(f)); return this; }
    public String key() { return key; }

    @Override
    public MutableComponent copy() {
        MutableComponent c = new MutableComponent(text, key, args);
        c.siblings.addAll(siblings);
        c.style.addAll(style);
        return c;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (key == null) out.append(text);
        else {
            Matcher m = ARG.matcher(lang().getOrDefault(key, key));
            int next = 0;
            while (m.find()) {
                if (m.group().equals("%%")) { m.appendReplacement(out, "%"); continue; }
                int i = m.group(1) == null ? next++ : Integer.parseInt(m.group(1)) - 1;
                Object a = i < args.length ? args[i] : "";
                m.appendReplacement(out, Matcher.quoteReplacement(a instanceof Component c ? c.getString() : String.valueOf(a)));
            }
            m.appendTail(out);
        }
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    @Override public String toString() { return getString(); }

    /** The English lines of every loaded mod's assets/<id>/lang/en_us.json. */
    static synchronized Map<String, String> lang() {
        // Loaded once and never reloaded, where the game reloads its language on a resource
        // reload.
        if (lang == null) {
            lang = new HashMap<>();
            for (String id : FabricLoader.getInstance().mods) {
                try (InputStream in = MutableComponent.class.getClassLoader().getResourceAsStream("assets/" + id + "/lang/en_us.json")) {
                    if (in == null) continue;
                    JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    o.entrySet().forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            }
        }
        return lang;
    }
}
