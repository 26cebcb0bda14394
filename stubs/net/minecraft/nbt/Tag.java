// Stand-in for Minecraft's NBT Tag: only the members Realms of Reverie and the launcher call.
package net.minecraft.nbt;

/** A value in Minecraft's binary tag format: a compound, a list, a string or a number. */
public interface Tag {
    /** A deep copy. */
    Tag copy();
}
