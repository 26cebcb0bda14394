// Stand-in for Minecraft's Mth: only the members Realms of Reverie and the launcher call.
package net.minecraft.util;

/** Maths helpers. */
public final class Mth {
    private Mth() {
    }

    /** The largest whole number not above {@code value}. */
    public static int floor(float value) {
        return (int) Math.floor(value);
    }
}
