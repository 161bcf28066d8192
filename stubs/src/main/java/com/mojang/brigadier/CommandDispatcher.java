// Stand-in for brigadier's CommandDispatcher: walks a command line word by word down the registered
// nodes the source may use, then runs the command of the node it ends on.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> ctx = new CommandContext<>(source);
        List<ArgumentBuilder<S, ?>> level = roots;
        ArgumentBuilder<S, ?> node = null;
        for (String word : input.trim().split("\\s+")) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> c : level) {
                if (c.requirement.test(source) && c.accepts(word, ctx)) { next = c; break; }
            }
            if (next == null) throw new CommandSyntaxException((node == null ? "Unknown command" : "Incorrect argument") + " at '" + word + "'");
            node = next;
            level = node.children;
        }
        if (node == null || node.command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.command.run(ctx);
    }
}
