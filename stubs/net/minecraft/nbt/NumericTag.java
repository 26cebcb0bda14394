// Stand-in for Minecraft's numeric tags (byte, int, long, float, double): only the members Realms of Reverie and the launcher call.
package net.minecraft.nbt;

/** A number; {@code kind} keeps whether it was written as a byte, an int, a long, a float or a double. */
public record NumericTag(Number value, Kind kind) implements Tag {
    /** The number types the stand-in writes. */
    public enum Kind { BYTE, INT, LONG, FLOAT, DOUBLE }

    @Override
    public Tag copy() {
        return this;
    }
}
