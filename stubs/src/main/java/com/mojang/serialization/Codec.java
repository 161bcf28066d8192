// Stand-in for DataFixerUpper's Codec: turns a value into gson JSON and back.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
    /**
     * Failures throw here; DFU's Codec encodes through DynamicOps and returns failures as an error
     * DataResult.
     */
    JsonElement encode(A value);
    A decode(JsonElement json);

    Codec<Integer> INT = of(JsonPrimitive::new, JsonElement::getAsInt);
    Codec<Long> LONG = of(JsonPrimitive::new, JsonElement::getAsLong);
    Codec<String> STRING = of(JsonPrimitive::new, json -> {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isString()) throw new IllegalArgumentException("Not a string: " + json);
        return json.getAsString();
    });

    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            public JsonElement encode(A value) { return encoder.apply(value); }
            public A decode(JsonElement json) { return decoder.apply(json); }
        };
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            JsonArray a = new JsonArray();
            list.forEach(v -> a.add(encode(v)));
            return a;
        }, json -> {
            List<A> out = new ArrayList<>();
            json.getAsJsonArray().forEach(e -> out.add(decode(e)));
            return out;
        });
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return of(map -> {
            JsonObject o = new JsonObject();
            map.forEach((k, v) -> o.add(keys.encode(k).getAsString(), values.encode(v)));
            return o;
        }, json -> {
            Map<K, V> out = new LinkedHashMap<>();
            json.getAsJsonObject().entrySet().forEach(e -> out.put(keys.decode(new JsonPrimitive(e.getKey())), values.decode(e.getValue())));
            return out;
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>((v, o) -> o.add(name, encode(v)), o -> {
            if (!o.has(name)) throw new IllegalArgumentException("No key " + name + " in " + o);
            return decode(o.get(name));
        });
    }

    default MapCodec<A> optionalFieldOf(String name, A fallback) {
        return new MapCodec<>((v, o) -> { if (!v.equals(fallback)) o.add(name, encode(v)); },
                o -> o.has(name) ? decode(o.get(name)) : fallback);
    }
}
