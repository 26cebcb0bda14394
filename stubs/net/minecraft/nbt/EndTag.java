// Stand-in for Minecraft's EndTag: only the members Realms of Reverie and the launcher call.
package net.minecraft.nbt;

/** No value: what an encoder starts from. */
public enum EndTag implements Tag {
    INSTANCE;

    @Override
    public Tag copy() {
        return this;
    }
}
