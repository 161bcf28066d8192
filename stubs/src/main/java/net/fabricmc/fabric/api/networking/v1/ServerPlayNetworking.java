// Stand-in for Fabric's ServerPlayNetworking: server receivers, and payloads sent to a player's client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    public record Context(ServerPlayer player) {}
    public interface PlayPayloadHandler<T extends CustomPacketPayload> { void receive(T payload, Context ctx); }

    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    public static boolean canSend(ServerPlayer p, CustomPacketPayload.Type<?> type) {
        return p.client != null && ClientPlayNetworking.canReceive(type);
    }

    public static void send(ServerPlayer p, CustomPacketPayload payload) {
        if (p.client == null) throw new IllegalStateException(p.getName().getString() + " has no client");
        // The client handler runs at once on this thread; in Fabric the payload is sent over the
        // connection and handled later on the client thread.
        ClientPlayNetworking.receive(PayloadTypeRegistry.clientboundPlay().transmit(payload));
    }

    /** A payload arriving from the player's client. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(ServerPlayer from, T payload) {
        T read = PayloadTypeRegistry.serverboundPlay().transmit(payload);
        PlayPayloadHandler<T> h = (PlayPayloadHandler<T>) RECEIVERS.get(read.type());
        if (h != null) h.receive(read, new Context(from));
    }
}
