// Stand-in for Mojang's brigadier Command: only the members Realms of Reverie calls.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** The code run when a command is executed. */
@FunctionalInterface
public interface Command<S> {
    /** Runs the command with its parsed arguments; the result is returned by the dispatcher. */
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
