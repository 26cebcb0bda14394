// Stand-in for Minecraft's ExperienceOrb: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** Experience points lying in the world. */
public class ExperienceOrb extends Entity {
    private final int value;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(level);
        setPos(x, y, z);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Sets the orb moving; entities do not move on their own here. */
    public void setDeltaMovement(double x, double y, double z) {
    }
}
