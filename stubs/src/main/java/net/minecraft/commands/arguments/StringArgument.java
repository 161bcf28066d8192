// Stand-in for the game's single-word string argument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringArgument {
    public static ArgumentType<String> word() {
        return w -> {
            if (!w.matches("[0-9A-Za-z_.+-]+")) throw new CommandSyntaxException("Invalid word: " + w);
            return w;
        };
    }

    public static String getString(CommandContext<?> ctx, String name) { return ctx.getArgument(name, String.class); }
}
