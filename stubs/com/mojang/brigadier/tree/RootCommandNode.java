// Stand-in for Mojang's brigadier RootCommandNode: only the members Realms of Reverie calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;
import java.util.Map;

/** The nameless root of a command tree; its children are the top-level commands. */
public class RootCommandNode<S> extends CommandNode<S> {
    /** An empty root, usable by every source. */
    public RootCommandNode() {
        super(null, source -> true);
    }

    @Override
    public String getName() {
        return "";
    }

    /** The root is never parsed itself. */
    @Override
    public boolean parse(StringReader reader, Map<String, Object> arguments) {
        return false;
    }
}
