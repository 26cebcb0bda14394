// Stand-in for Minecraft's Spawner: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.level;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;

/** Something that spawns mobs of a kind, as a spawn egg sets it. */
public interface Spawner {
    void setEntityId(EntityType<?> type, RandomSource random);
}
