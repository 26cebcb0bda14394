// Stand-in for Minecraft's Entity: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** Something in a level. */
public abstract class Entity {
    private final Level level;

    protected Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }
}
