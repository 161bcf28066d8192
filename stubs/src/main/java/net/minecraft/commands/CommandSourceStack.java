// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, and with what permission.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerLevel level;
    private final ServerPlayer player;
    private final int permission;
    private final Consumer<Component> output;

    public CommandSourceStack(MinecraftServer server, ServerLevel level, ServerPlayer player, int permission, Consumer<Component> output) {
        this.server = server;
        this.level = level;
        this.player = player;
        this.permission = permission;
        this.output = output;
    }

    public MinecraftServer getServer() { return server; }
    public ServerLevel getLevel() { return level; }
    public ServerPlayer getPlayer() { return player; }
    public boolean hasPermission(int level) { return permission >= level; }
    /**
     * The broadcast flag is ignored here, while the game also informs operators when it is true.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) { output.accept(message.get()); }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }
}
