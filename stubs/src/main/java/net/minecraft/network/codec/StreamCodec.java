// Stand-in for Minecraft's StreamCodec: writes a value to a buffer and reads it back.
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Offers composite only for one, two or five fields, where the game's interface has overloads for
 * other field counts too.
 */
public interface StreamCodec<B, V> {
    V decode(B buf);
    void encode(B buf, V value);

    interface CodecOperation<B, S, T> { StreamCodec<B, T> apply(StreamCodec<B, S> codec); }
    interface Function5<A, B, C, D, E, R> { R apply(A a, B b, C c, D d, E e); }

    default <O> StreamCodec<B, O> apply(CodecOperation<B, V, O> op) { return op.apply(this); }

    static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new StreamCodec<>() {
            public V decode(B buf) { return decoder.apply(buf); }
            public void encode(B buf, V value) { encoder.accept(buf, value); }
        };
    }

    static <B, C, T1> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, Function<T1, C> f) {
        return of((buf, v) -> c1.encode(buf, g1.apply(v)), buf -> f.apply(c1.decode(buf)));
    }

    static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, java.util.function.BiFunction<T1, T2, C> f) {
        return of((buf, v) -> { c1.encode(buf, g1.apply(v)); c2.encode(buf, g2.apply(v)); },
                buf -> f.apply(c1.decode(buf), c2.decode(buf)));
    }

    static <B, C, T1, T2, T3, T4, T5> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            StreamCodec<? super B, T4> c4, Function<C, T4> g4, StreamCodec<? super B, T5> c5, Function<C, T5> g5,
            Function5<T1, T2, T3, T4, T5, C> f) {
        return of((buf, v) -> {
            c1.encode(buf, g1.apply(v)); c2.encode(buf, g2.apply(v)); c3.encode(buf, g3.apply(v));
            c4.encode(buf, g4.apply(v)); c5.encode(buf, g5.apply(v));
        }, buf -> f.apply(c1.decode(buf), c2.decode(buf), c3.decode(buf), c4.decode(buf), c5.decode(buf)));
    }
}
