// Stand-in for Minecraft's LivingEntity: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

/** An entity that lives: players and mobs. */
public abstract class LivingEntity extends Entity {
    protected LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
    }
}
