// Stand-in for Minecraft's MinecraftServer: its levels, players, commands and tick.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer {
    private int tickCount;
    private final PlayerList playerList = new PlayerList();
    private final List<ServerLevel> levels = new ArrayList<>();
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    public int getTickCount() { return tickCount; }
    public PlayerList getPlayerList() { return playerList; }
    public List<ServerLevel> getAllLevels() { return levels; }
    /**
     * Gives the first level in the list, where the game looks the overworld up by its dimension
     * key.
     */
    public ServerLevel overworld() { return levels.get(0); }

    public void tickServer() {
        tickCount++;
        levels.forEach(ServerLevel::tick);
        // Only END_SERVER_TICK fires here; START_SERVER_TICK listeners are never called, unlike in
        // the game.
        ServerTickEvents.END_SERVER_TICK.listeners.forEach(l -> l.onEndTick(this));
    }

    public static class PlayerList {
        private final List<ServerPlayer> players = new ArrayList<>();

        public List<ServerPlayer> getPlayers() { return players; }

        public ServerPlayer getPlayerByName(String name) {
            // Matches names exactly, with case, where the game ignores case.
            for (ServerPlayer p : players) if (p.getName().getString().equals(name)) return p;
            return null;
        }

        public void add(ServerPlayer p) {
            players.add(p);
            p.level().addFreshEntity(p);
        }

        /** Puts a new player object in the old one's place, on the old one's client. */
        public void replace(ServerPlayer old, ServerPlayer now) {
            old.discard();
            old.level().getEntities().remove(old);
            players.set(players.indexOf(old), now);
            now.level().addFreshEntity(now);
            if (old.client != null) now.connect(old.client);
        }

        /** A new player at the old one's spawn, keeping only the attachments copied on death. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public ServerPlayer respawn(ServerPlayer old, double x, double y, double z) {
            ServerPlayer p = new ServerPlayer(old.getServer(), old.level(), old.getName().getString());
            p.permissionLevel = old.permissionLevel;
            p.setGameMode(old.gameType());
            p.snapTo(x, y, z, 0, 0);
            old.attachments().forEach((t, v) -> { if (t.copyOnDeath()) p.setAttached((AttachmentType) t, v); });
            replace(old, p);
            return p;
        }
    }
}
