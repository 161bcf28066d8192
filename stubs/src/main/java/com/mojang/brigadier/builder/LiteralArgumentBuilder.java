// Stand-in for brigadier's LiteralArgumentBuilder: a node matching one fixed word.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    /**
     * Public here, unlike brigadier, whose constructor is protected behind static literal().
     */
    public LiteralArgumentBuilder(String literal) { this.literal = literal; }

    @Override protected LiteralArgumentBuilder<S> getThis() { return this; }
    @Override public boolean accepts(String word, CommandContext<S> ctx) { return literal.equals(word); }
}
