// Stand-in for Mojang's brigadier CommandSyntaxException: only the members Realms of Reverie calls.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

/** A command that could not be parsed or run, optionally with the input and the position of the problem. */
public class CommandSyntaxException extends Exception {
    /** The errors raised by the dispatcher, the reader and the built-in argument types. */
    public static final BuiltInExceptions BUILT_IN_EXCEPTIONS = new BuiltInExceptions();

    private final Message message;
    private final String input;
    private final int cursor;

    /** An error without input context. */
    public CommandSyntaxException(Message message) {
        this(message, null, -1);
    }

    /** An error found in {@code input} at index {@code cursor}. */
    public CommandSyntaxException(Message message, String input, int cursor) {
        super(message.getString());
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The message alone, without input context. */
    public Message getRawMessage() {
        return message;
    }

    /** The input the error was found in, or null. */
    public String getInput() {
        return input;
    }

    /** The index in the input where the error was found, or -1. */
    public int getCursor() {
        return cursor;
    }
}
