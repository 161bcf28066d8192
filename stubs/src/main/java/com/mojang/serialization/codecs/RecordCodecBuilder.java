// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec from its fields' codecs and getters.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    final MapCodec<F> field;
    final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) { this.field = field; this.getter = getter; }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        MapCodec<O> all = builder.apply(new Instance<>()).field;
        return Codec.of(v -> {
            JsonObject o = new JsonObject();
            all.encode(v, o);
            return o;
        }, json -> all.decode(json.getAsJsonObject()));
    }

    <T> T read(JsonObject o) { return (T) field.decode(o); }
    void write(O value, JsonObject o) { field.encode(getter.apply(value), o); }

    private static <O> RecordCodecBuilder<O, O> build(Function<JsonObject, O> decoder, RecordCodecBuilder<O, ?>... fields) {
        return new RecordCodecBuilder<>(new MapCodec<>((v, o) -> { for (var f : fields) f.write(v, o); }, decoder), Function.identity());
    }

    public interface F4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }
    public interface F5<A, B, C, D, E, R> { R apply(A a, B b, C c, D d, E e); }

    public static final class Instance<O> {
        /**
         * Only four- and five-field groups exist here; DFU's Instance offers group for one to
         * sixteen fields.
         */
        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) { return new P4<>(a, b, c, d); }

        public <A, B, C, D, E> P5<O, A, B, C, D, E> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) { return new P5<>(a, b, c, d, e); }
    }

    public record P4<O, A, B, C, D>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
        /**
         * The Instance argument is ignored here; in DFU it is the applicative the fields are
         * combined through.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> i, F4<A, B, C, D, O> f) {
            return build(o -> f.apply(a.read(o), b.read(o), c.read(o), d.read(o)), a, b, c, d);
        }
    }

    public record P5<O, A, B, C, D, E>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, F5<A, B, C, D, E, O> f) {
            return build(o -> f.apply(a.read(o), b.read(o), c.read(o), d.read(o), e.read(o)), a, b, c, d, e);
        }
    }
}
