// Stand-in for Minecraft's ClipContext: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** A ray between two points and what it stops at, for {@link Level#clip}. */
public class ClipContext {
    /** Which shape of a block the ray meets. */
    public enum Block {
        /** The shape a player's aim outlines: every block but air and fluids. */
        OUTLINE
    }

    /** Which fluids the ray meets. */
    public enum Fluid {
        NONE
    }

    private final Vec3 from;
    private final Vec3 to;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }
}
