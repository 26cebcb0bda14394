// Stand-in for Mojang's brigadier StringReader: only the members Realms of Reverie calls.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A string with a movable cursor, from which commands and their arguments are read. */
public class StringReader implements ImmutableStringReader {
    private final String string;
    private int cursor;

    /** Creates a reader at the start of the given string. */
    public StringReader(String string) {
        this.string = string;
    }

    /** Creates a reader over the same string and at the same cursor as another one. */
    public StringReader(StringReader other) {
        this.string = other.string;
        this.cursor = other.cursor;
    }

    @Override
    public String getString() {
        return string;
    }

    @Override
    public int getCursor() {
        return cursor;
    }

    /** Moves the cursor to the given index. */
    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    @Override
    public boolean canRead(int length) {
        return cursor + length <= string.length();
    }

    @Override
    public boolean canRead() {
        return canRead(1);
    }

    @Override
    public char peek() {
        return string.charAt(cursor);
    }

    /** Moves past the character at the cursor. */
    public void skip() {
        cursor++;
    }

    /** Reads an integer; on failure the cursor is left at the start of the number. */
    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && isNumberChar(peek())) {
            skip();
        }
        String number = string.substring(start, cursor);
        if (number.isEmpty()) {
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerExpectedInt().createWithContext(this);
        }
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerInvalidInt().createWithContext(this, number);
        }
    }

    /** Characters taken as part of a number, so that "1.5" or "1-2" is read whole and then rejected. */
    private static boolean isNumberChar(char c) {
        return c >= '0' && c <= '9' || c == '-' || c == '.';
    }
}
