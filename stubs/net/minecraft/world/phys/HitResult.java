// Stand-in for Minecraft's HitResult: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.phys;

/** What a ray met: a block, or nothing. */
public abstract class HitResult {
    public enum Type {
        MISS,
        BLOCK
    }

    public abstract Type getType();
}
