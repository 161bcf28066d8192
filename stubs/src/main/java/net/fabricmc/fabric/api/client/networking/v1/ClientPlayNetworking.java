// Stand-in for Fabric's ClientPlayNetworking: client receivers, and payloads sent to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
    public record Context(Minecraft client) {}
    public interface PlayPayloadHandler<T extends CustomPacketPayload> { void receive(T payload, Context ctx); }

    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    public static boolean canReceive(CustomPacketPayload.Type<?> type) { return RECEIVERS.containsKey(type); }

    public static void send(CustomPacketPayload payload) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) throw new IllegalStateException("Not connected");
        // Delivery is immediate on the calling thread; in Fabric the payload crosses the
        // connection and its handler runs later on the server thread.
        ServerPlayNetworking.receive(mc.player.server, payload);
    }

    /** A payload arriving from the server, already read through its codec. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(T payload) {
        PlayPayloadHandler<T> h = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type());
        if (h != null) h.receive(payload, new Context(Minecraft.getInstance()));
    }
}
