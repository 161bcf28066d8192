// Stand-in for Minecraft's ByteBufCodecs: var-ints, strings, capped collections and codec-backed values.
package net.minecraft.network.codec;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.function.IntFunction;
import java.util.function.Supplier;

import net.minecraft.nbt.NbtAccounter;

public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buf, v) -> {
        int i = v;
        while ((i & ~0x7F) != 0) { buf.writeByte((i & 0x7F) | 0x80); i >>>= 7; }
        buf.writeByte(i);
    }, buf -> {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = buf.readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    });

    /**
     * Puts no cap on length, while the game's STRING_UTF8 rejects strings over 32767 characters.
     */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buf, s) -> {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        VAR_INT.encode(buf, bytes.length);
        buf.writeBytes(bytes);
    }, buf -> {
        byte[] bytes = new byte[VAR_INT.decode(buf)];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    });

    public static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec.CodecOperation<B, V, C> collection(IntFunction<C> factory, int max) {
        return codec -> StreamCodec.of((buf, c) -> {
            if (c.size() > max) throw new IllegalStateException(c.size() + " elements exceed the limit of " + max);
            VAR_INT.encode(buf, c.size());
            c.forEach(v -> codec.encode(buf, v));
        }, buf -> {
            int n = VAR_INT.decode(buf);
            if (n > max) throw new IllegalStateException(n + " elements exceed the limit of " + max);
            C c = factory.apply(n);
            for (int i = 0; i < n; i++) c.add(codec.decode(buf));
            return c;
        });
    }

    /** The value as the codec's JSON, held to the accounter's byte quota. */
    public static <V> StreamCodec<ByteBuf, V> fromCodec(Codec<V> codec, Supplier<NbtAccounter> quota) {
        // Sends the value as JSON text and counts its characters against the quota; the game
        // writes NBT and counts NBT bytes.
        return StreamCodec.of((buf, v) -> STRING_UTF8.encode(buf, codec.encode(v).toString()), buf -> {
            String json = STRING_UTF8.decode(buf);
            quota.get().accountBytes(json.length());
            return codec.decode(JsonParser.parseString(json));
        });
    }
}
