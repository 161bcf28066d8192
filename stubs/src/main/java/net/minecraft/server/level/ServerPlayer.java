// Stand-in for Minecraft's ServerPlayer: the server's player, who is sent messages, has a permission
// level and a game-mode handler, and whose synced attachments reach its own client.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public record Message(Component text, boolean overlay) {}

    public final List<Message> messages = new ArrayList<>();
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final MinecraftServer server;
    public int permissionLevel;
    /** The client this player plays on, if any. */
    public LocalPlayer client;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    @Override public ServerLevel level() { return (ServerLevel) super.level(); }
    public MinecraftServer getServer() { return server; }
    public void sendSystemMessage(Component c) { messages.add(new Message(c, false)); }
    public void sendOverlayMessage(Component c) { messages.add(new Message(c, true)); }

    /** Joins this player to a client, which gets every synced attachment. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void connect(LocalPlayer c) {
        client = c;
        c.server = this;
        attachments().forEach((t, v) -> onAttachmentSet((AttachmentType) t, v));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <A> void onAttachmentSet(AttachmentType<A> type, A value) {
        if (client == null || type.syncCodec() == null || !type.syncPredicate().test(this, this)) return;
        if (value == null) { client.setAttached(type, null); return; }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        StreamCodec<RegistryFriendlyByteBuf, A> codec = (StreamCodec<RegistryFriendlyByteBuf, A>) type.syncCodec();
        codec.encode(buf, value);
        client.setAttached(type, codec.decode(buf));
    }
}
