// Stand-in for Mojang's brigadier Dynamic2CommandExceptionType: only the members Realms of Reverie calls.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.ImmutableStringReader;
import com.mojang.brigadier.Message;
import java.util.function.BiFunction;

/** A kind of error whose message is made from two values (used for the integer bounds). */
public class Dynamic2CommandExceptionType {
    private final BiFunction<Object, Object, Message> function;

    /** A kind of error whose message {@code function} makes from the two values. */
    public Dynamic2CommandExceptionType(BiFunction<Object, Object, Message> function) {
        this.function = function;
    }

    /** An error of this kind about {@code a} and {@code b}, at the reader's cursor. */
    public CommandSyntaxException createWithContext(ImmutableStringReader reader, Object a, Object b) {
        return new CommandSyntaxException(function.apply(a, b), reader.getString(), reader.getCursor());
    }
}
