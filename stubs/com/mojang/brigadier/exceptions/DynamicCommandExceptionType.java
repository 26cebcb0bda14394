// Stand-in for Mojang's brigadier DynamicCommandExceptionType: only the members Realms of Reverie calls.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.ImmutableStringReader;
import com.mojang.brigadier.Message;
import java.util.function.Function;

/** A kind of error whose message is made from one value. */
public class DynamicCommandExceptionType {
    private final Function<Object, Message> function;

    /** A kind of error whose message {@code function} makes from the value. */
    public DynamicCommandExceptionType(Function<Object, Message> function) {
        this.function = function;
    }

    /** An error of this kind about {@code arg}, at the reader's cursor. */
    public CommandSyntaxException createWithContext(ImmutableStringReader reader, Object arg) {
        return new CommandSyntaxException(function.apply(arg), reader.getString(), reader.getCursor());
    }
}
