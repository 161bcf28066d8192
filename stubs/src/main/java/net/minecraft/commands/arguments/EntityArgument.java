// Stand-in for Minecraft's EntityArgument: a player named on the command line, or @s.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public final class EntityArgument {
    public static ArgumentType<String> player() { return w -> w; }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        String who = ctx.getArgument(name, String.class);
        // Only @s and exact names work here; the game takes other selectors too.
        ServerPlayer p = who.equals("@s") ? ctx.getSource().getPlayer() : ctx.getSource().getServer().getPlayerList().getPlayerByName(who);
        if (p == null) throw new CommandSyntaxException("No player was found");
        return p;
    }
}
