// Stand-in for Minecraft's StringTag: only the members Realms of Reverie and the launcher call.
package net.minecraft.nbt;

/** A string value. */
public record StringTag(String value) implements Tag {
    @Override
    public Tag copy() {
        return this;
    }
}
