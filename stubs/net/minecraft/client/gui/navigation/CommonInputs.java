// Stand-in for Minecraft's CommonInputs: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.gui.navigation;

/** The keys every screen reads the same way. */
public final class CommonInputs {
    /** GLFW's key codes for Space and Enter. */
    private static final int KEY_SPACE = 32;
    private static final int KEY_ENTER = 257;

    private CommonInputs() {
    }

    /** Whether the key selects: Enter or Space. */
    public static boolean selected(int keyCode) {
        return keyCode == KEY_ENTER || keyCode == KEY_SPACE;
    }
}
