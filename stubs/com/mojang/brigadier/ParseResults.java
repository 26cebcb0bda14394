// Stand-in for Mojang's brigadier ParseResults: only the members Realms of Reverie calls.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.Map;

/** The outcome of parsing an input against a dispatcher's tree, ready to be executed. */
public class ParseResults<S> {
    private final CommandContext<S> context;
    private final CommandNode<S> lastNode;
    private final ImmutableStringReader reader;
    private final Map<CommandNode<S>, CommandSyntaxException> exceptions;

    ParseResults(CommandContext<S> context, CommandNode<S> lastNode, ImmutableStringReader reader,
                 Map<CommandNode<S>, CommandSyntaxException> exceptions) {
        this.context = context;
        this.lastNode = lastNode;
        this.reader = reader;
        this.exceptions = exceptions;
    }

    /** The source and the arguments parsed so far. */
    public CommandContext<S> getContext() {
        return context;
    }

    /** The input, with the cursor at the end of the last matched node. */
    public ImmutableStringReader getReader() {
        return reader;
    }

    /** The errors of the children that failed to parse right after the last matched node. */
    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() {
        return exceptions;
    }

    /** The deepest node matched, or null when nothing matched. */
    CommandNode<S> getLastNode() {
        return lastNode;
    }
}
