// Stand-in for Minecraft's ExperienceOrb: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Experience points lying in the world, with the motion they were given. */
public class ExperienceOrb extends Entity {
    private final int value;
    private Vec3 deltaMovement = Vec3.ZERO;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(level);
        setPos(x, y, z);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setDeltaMovement(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }
}
