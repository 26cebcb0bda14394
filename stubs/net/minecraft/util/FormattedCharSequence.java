// Stand-in for Minecraft's FormattedCharSequence: only the members Realms of Reverie and the launcher call.
package net.minecraft.util;

/** A line of text as a font laid it out, ready to draw. */
@FunctionalInterface
public interface FormattedCharSequence {
    /** The line's characters. */
    String text();
}
