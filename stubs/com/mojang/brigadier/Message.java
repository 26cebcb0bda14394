// Stand-in for Mojang's brigadier Message: only the members Realms of Reverie calls.
package com.mojang.brigadier;

/** A text shown to a player, such as the text of a command error. */
public interface Message {
    /** The plain text of this message. */
    String getString();
}
