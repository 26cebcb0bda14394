// Stand-in for Minecraft's Font: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** Measures and wraps text; every character is the same width. */
public class Font {
    /** A character's width in GUI pixels, spacing included. */
    private static final int CHARACTER_WIDTH = 6;

    /** A line's height in GUI pixels, spacing included. */
    public final int lineHeight = 9;

    public int width(Component text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return width(text.text());
    }

    private static int width(String text) {
        return text.length() * CHARACTER_WIDTH;
    }

    /**
     * Wraps the text into lines no wider than {@code maxWidth}, breaking at spaces; a word wider
     * than that stands whole on its own line.
     */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            if (!line.isEmpty() && width(line + " " + word) > maxWidth) {
                String done = line.toString();
                lines.add(() -> done);
                line.setLength(0);
            }
            line.append(line.isEmpty() ? "" : " ").append(word);
        }
        String last = line.toString();
        lines.add(() -> last);
        return lines;
    }
}
