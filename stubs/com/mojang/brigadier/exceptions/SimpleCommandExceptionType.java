// Stand-in for Mojang's brigadier SimpleCommandExceptionType: only the members Realms of Reverie calls.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.ImmutableStringReader;
import com.mojang.brigadier.Message;

/** A kind of error whose message is fixed. */
public class SimpleCommandExceptionType {
    private final Message message;

    /** A kind of error always showing {@code message}. */
    public SimpleCommandExceptionType(Message message) {
        this.message = message;
    }

    /** An error of this kind without input context. */
    public CommandSyntaxException create() {
        return new CommandSyntaxException(message);
    }

    /** An error of this kind at the reader's cursor. */
    public CommandSyntaxException createWithContext(ImmutableStringReader reader) {
        return new CommandSyntaxException(message, reader.getString(), reader.getCursor());
    }
}
