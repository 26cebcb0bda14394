// Stand-in for Mojang's brigadier ArgumentBuilder: only the members Realms of Reverie calls.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Fluent builder of a command node and its subtree; {@code T} is the concrete builder type. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    /** This builder, typed as its concrete class. */
    protected abstract T getThis();

    /** Adds a child node; children of equal name are merged when built. */
    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return getThis();
    }

    /** Sets the command run when the input ends at this node. */
    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    /** Makes this node usable only by sources passing {@code requirement}; others cannot parse it. */
    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    /** Builds the node with its whole subtree. */
    public abstract CommandNode<S> build();

    /** The command set with {@link #executes}, or null. */
    protected Command<S> getCommand() {
        return command;
    }

    /** The requirement set with {@link #requires}. */
    protected Predicate<S> getRequirement() {
        return requirement;
    }

    /** Builds the children and adds them to {@code node}; returns {@code node}. */
    protected <N extends CommandNode<S>> N addChildrenTo(N node) {
        for (ArgumentBuilder<S, ?> child : children) {
            node.addChild(child.build());
        }
        return node;
    }
}
