// Stand-in for brigadier's RequiredArgumentBuilder: a named node parsed by an argument type.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    public RequiredArgumentBuilder(String name, ArgumentType<T> type) { this.name = name; this.type = type; }

    @Override protected RequiredArgumentBuilder<S, T> getThis() { return this; }

    /**
     * Here an argument is exactly one word; brigadier's argument types can read past spaces.
     */
    @Override
    public boolean accepts(String word, CommandContext<S> ctx) {
        try {
            ctx.putArgument(name, type.parse(word));
            return true;
        } catch (CommandSyntaxException e) {
            return false;
        }
    }
}
