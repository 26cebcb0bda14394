// Stand-in for Minecraft's Style: only the members Realms of Reverie and the launcher call.
package net.minecraft.network.chat;

/** How a component is drawn; the stand-in keeps its colour. */
public record Style(TextColor color) {
    public static final Style EMPTY = new Style(null);

    public Style withColor(TextColor color) {
        return new Style(color);
    }

    public Style withColor(int rgb) {
        return withColor(TextColor.fromRgb(rgb));
    }

    /** The colour, or null for the colour of the surrounding text. */
    public TextColor getColor() {
        return color;
    }
}
