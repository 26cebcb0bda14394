// Stand-in for Mojang's brigadier LiteralMessage: only the members Realms of Reverie calls.
package com.mojang.brigadier;

/** A message made of a fixed string. */
public class LiteralMessage implements Message {
    private final String string;

    /** Creates a message showing the given string. */
    public LiteralMessage(String string) {
        this.string = string;
    }

    @Override
    public String getString() {
        return string;
    }

    @Override
    public String toString() {
        return string;
    }
}
