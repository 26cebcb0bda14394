// Stand-in for Minecraft's TextColor: only the members Realms of Reverie and the launcher call.
package net.minecraft.network.chat;

/** A text colour, 0xRRGGBB. */
public record TextColor(int value) {
    public static TextColor fromRgb(int rgb) {
        return new TextColor(rgb & 0xFFFFFF);
    }

    public int getValue() {
        return value;
    }
}
