// Stand-in for Minecraft's LocalPlayer: the client's copy of its own player.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    /** The server player this client plays. */
    public ServerPlayer server;

    public LocalPlayer(Level level, String name) { super(level, name); }
}
