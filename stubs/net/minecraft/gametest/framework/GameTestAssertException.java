// Stand-in for Minecraft's GameTestAssertException: only the members Realms of Reverie and the launcher use.
package net.minecraft.gametest.framework;

/** A game test's failure. */
public class GameTestAssertException extends RuntimeException {
    public GameTestAssertException(String message) {
        super(message);
    }
}
