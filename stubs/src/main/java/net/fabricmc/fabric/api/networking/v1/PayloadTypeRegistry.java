// Stand-in for Fabric's PayloadTypeRegistry: the codec of each payload type, per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry CLIENTBOUND = new PayloadTypeRegistry(), SERVERBOUND = new PayloadTypeRegistry();
    private final Map<CustomPacketPayload.Type<?>, StreamCodec<? super RegistryFriendlyByteBuf, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry clientboundPlay() { return CLIENTBOUND; }
    public static PayloadTypeRegistry serverboundPlay() { return SERVERBOUND; }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        if (codecs.putIfAbsent(type, codec) != null) throw new IllegalArgumentException("Payload type already registered: " + type.id());
    }

    /** The payload as it arrives on the other side: written with its codec and read back. */
    @SuppressWarnings("unchecked")
    <T extends CustomPacketPayload> T transmit(T payload) {
        StreamCodec<RegistryFriendlyByteBuf, T> codec = (StreamCodec<RegistryFriendlyByteBuf, T>) codecs.get(payload.type());
        if (codec == null) throw new IllegalArgumentException("Payload type not registered: " + payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(io.netty.buffer.Unpooled.buffer());
        // Encoding and decoding happen in memory with no size check, whereas the game caps custom
        // payloads, serverbound far lower than clientbound.
        codec.encode(buf, payload);
        T read = codec.decode(buf);
        if (buf.isReadable()) throw new IllegalStateException("Payload " + payload.type().id() + " left bytes unread");
        return read;
    }
}
