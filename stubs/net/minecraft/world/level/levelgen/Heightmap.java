// Stand-in for Minecraft's Heightmap: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.level.levelgen;

/** The height of each column of a level, by what counts as its top. */
public final class Heightmap {
    private Heightmap() {
    }

    /** What a column's top is. */
    public enum Types {
        /** The highest block that is not air. */
        WORLD_SURFACE
    }
}
