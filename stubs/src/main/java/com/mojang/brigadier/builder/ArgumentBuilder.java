// Stand-in for brigadier's ArgumentBuilder: a command node with children, a requirement and a command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    public Predicate<S> requirement = s -> true;
    public Command<S> command;

    protected abstract T getThis();

    /** Whether this node takes the word, putting any parsed value into the context. */
    public abstract boolean accepts(String word, CommandContext<S> ctx);

    public T then(ArgumentBuilder<S, ?> child) { children.add(child); return getThis(); }
    public T requires(Predicate<S> p) { requirement = p; return getThis(); }
    public T executes(Command<S> c) { command = c; return getThis(); }
}
