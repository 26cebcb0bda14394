// Stand-in for Mojang's brigadier CommandDispatcher: only the members Realms of Reverie calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

/** Holds the tree of registered commands, parses inputs against it and runs the matched command. */
public class CommandDispatcher<S> {
    private static final char SEPARATOR = ' ';

    private final RootCommandNode<S> root = new RootCommandNode<>();

    /** Adds a top-level command; a command of the same name already there is merged with it. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** The root of the command tree; its children are the top-level commands. */
    public RootCommandNode<S> getRoot() {
        return root;
    }

    /** Parses the input for the given source, keeping the deepest match through the tree. */
    public ParseResults<S> parse(String input, S source) {
        return parseChildren(root, new StringReader(input), new LinkedHashMap<>(), null, source);
    }

    /** Executes a parse; fails if input is left unread or the last matched node has no command. */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        ImmutableStringReader reader = parse.getReader();
        CommandNode<S> last = parse.getLastNode();
        if (reader.canRead()) {
            if (last == null) {
                throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().createWithContext(reader);
            }
            if (!parse.getExceptions().isEmpty()) {
                throw parse.getExceptions().values().iterator().next();
            }
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().createWithContext(reader);
        }
        if (last == null || last.getCommand() == null) {
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().createWithContext(reader);
        }
        return last.getCommand().run(parse.getContext());
    }

    /**
     * Tries each usable child of {@code node} on the word after the reader's cursor and recurses into those
     * that match; returns the parse that got furthest, or this node's own end when no child matched.
     */
    private ParseResults<S> parseChildren(CommandNode<S> node, StringReader reader, Map<String, Object> arguments,
                                          CommandNode<S> lastNode, S source) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> best = null;
        if (reader.canRead()) {
            // Past the root, the reader stands on the separator that ended the previous node.
            int start = lastNode == null ? reader.getCursor() : reader.getCursor() + 1;
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) {
                    continue;
                }
                StringReader childReader = new StringReader(reader);
                childReader.setCursor(start);
                Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
                try {
                    if (!child.parse(childReader, childArguments)) {
                        continue;
                    }
                    if (childReader.canRead() && childReader.peek() != SEPARATOR) {
                        throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherExpectedArgumentSeparator()
                                .createWithContext(childReader);
                    }
                } catch (CommandSyntaxException e) {
                    errors.put(child, e);
                    continue;
                }
                ParseResults<S> result = parseChildren(child, childReader, childArguments, child, source);
                if (best == null || result.getReader().getCursor() > best.getReader().getCursor()) {
                    best = result;
                }
            }
        }
        if (best != null) {
            return best;
        }
        CommandContext<S> context = new CommandContext<>(source, arguments);
        return new ParseResults<>(context, lastNode, reader, errors);
    }
}
