// Stand-in for DataFixerUpper's MapCodec: one or more fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;

import java.util.function.BiConsumer;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public final class MapCodec<A> {
    final BiConsumer<A, JsonObject> encoder;
    final Function<JsonObject, A> decoder;

    public MapCodec(BiConsumer<A, JsonObject> encoder, Function<JsonObject, A> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    /**
     * Writes into gson; DFU's MapCodec encodes via DynamicOps and a RecordBuilder.
     */
    public void encode(A value, JsonObject into) { encoder.accept(value, into); }
    public A decode(JsonObject from) { return decoder.apply(from); }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }
}
