// Stand-in for Mojang's InputConstants: only the members Realms of Reverie and the launcher call.
package com.mojang.blaze3d.platform;

/** Keyboard and mouse inputs: key codes as GLFW numbers them. */
public final class InputConstants {
    public static final int KEY_SPACE = 32;
    public static final int KEY_B = 66;
    public static final int KEY_V = 86;

    private InputConstants() {
    }

    /** The key of a key code. */
    public static Key getKey(int keyCode, int scanCode) {
        return Type.KEYSYM.getOrCreate(keyCode);
    }

    /** What kind of input a key is. */
    public enum Type {
        KEYSYM;

        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    /** One key. */
    public record Key(Type type, int value) {
    }
}
