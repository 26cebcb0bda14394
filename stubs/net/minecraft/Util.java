// Stand-in for Minecraft's Util: only the members Realms of Reverie and the launcher call.
package net.minecraft;

/** Odds and ends: the clock the client's animations read. */
public final class Util {
    private Util() {
    }

    /** A steady clock in milliseconds, for measuring spans; it is not the time of day. */
    public static long getMillis() {
        return System.nanoTime() / 1_000_000L;
    }
}
