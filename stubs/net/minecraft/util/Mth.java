// Stand-in for Minecraft's Mth: only the members Realms of Reverie and the launcher call.
package net.minecraft.util;

/** Maths helpers. */
public final class Mth {
    public static final float TWO_PI = (float) (Math.PI * 2);

    private Mth() {
    }

    public static float sin(float radians) {
        return (float) Math.sin(radians);
    }

    /** {@code value} held within {@code min} and {@code max}. */
    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** The point {@code delta} of the way from {@code start} to {@code end}. */
    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** The largest whole number not above {@code value}. */
    public static int floor(float value) {
        return (int) Math.floor(value);
    }

    /** The smallest whole number not below {@code value}. */
    public static int ceil(float value) {
        return (int) Math.ceil(value);
    }
}
