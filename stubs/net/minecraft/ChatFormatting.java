// Stand-in for Minecraft's ChatFormatting: only the colours Realms of Reverie names.
package net.minecraft;

/** Named chat colours. */
public enum ChatFormatting {
    DARK_PURPLE(0xAA00AA),
    DARK_GRAY(0x555555),
    GRAY(0xAAAAAA),
    RED(0xFF5555),
    BLUE(0x5555FF),
    AQUA(0x55FFFF),
    GOLD(0xFFAA00);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    /** The colour as 0xRRGGBB. */
    public Integer getColor() {
        return color;
    }
}
