// Stand-in for Minecraft's Player: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A player on either side. */
public abstract class Player extends LivingEntity {
    protected Player(Level level) {
        super(level);
    }
}
