// Stand-in for Simply Swords' Styles: only the members Realms of Reverie calls.
package net.sweenus.simplyswords.util;

import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;

/** Text styles of Simply Swords' names. */
public final class Styles {
    /** Runic items' names: a pale violet. */
    public static final Style RUNIC = Style.EMPTY.withColor(TextColor.fromRgb(0x9D7FE0));

    private Styles() {
    }
}
