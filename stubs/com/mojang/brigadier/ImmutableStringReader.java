// Stand-in for Mojang's brigadier ImmutableStringReader: only the members Realms of Reverie calls.
package com.mojang.brigadier;

/** Read-only view of a string and a cursor into it. */
public interface ImmutableStringReader {
    /** The whole string being read. */
    String getString();

    /** The index of the next character to read. */
    int getCursor();

    /** Whether at least {@code length} more characters can be read. */
    boolean canRead(int length);

    /** Whether at least one more character can be read. */
    boolean canRead();

    /** The character at the cursor, without moving past it. */
    char peek();
}
