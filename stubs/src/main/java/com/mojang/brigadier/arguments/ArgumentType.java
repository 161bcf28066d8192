// Stand-in for brigadier's ArgumentType: parses one word of a command line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
