// Stand-in for Minecraft's BaseSpawner: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.level;

import com.mojang.datafixers.util.Either;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

/**
 * A spawner's logic: after its delay (20 ticks at first, then 200 to 799) it spawns up to 4 mobs
 * of its kind within 4 blocks. Each mob's spawn is posted as a {@link FinalizeSpawnEvent}; a
 * cancelled one does not spawn, and while nothing spawns the spawner tries again each tick.
 * No player need be near.
 */
public abstract class BaseSpawner {
    private static final int MIN_SPAWN_DELAY = 200;
    private static final int MAX_SPAWN_DELAY = 800;
    private static final int SPAWN_COUNT = 4;
    private static final int SPAWN_RANGE = 4;
    private int spawnDelay = 20;
    private EntityType<?> entityType;

    /** The block entity or entity the spawner belongs to. */
    public abstract Either<BlockEntity, Entity> getOwner();

    public void setEntityId(EntityType<?> type, Level level, RandomSource random, BlockPos pos) {
        this.entityType = type;
    }

    public void serverTick(ServerLevel level, BlockPos pos) {
        if (entityType == null) {
            return;
        }
        if (spawnDelay > 0) {
            spawnDelay--;
            return;
        }
        RandomSource random = level.getRandom();
        boolean spawned = false;
        for (int attempt = 0; attempt < SPAWN_COUNT; attempt++) {
            Entity entity = entityType.create(level);
            if (entity == null) {
                return;
            }
            entity.setPos(pos.getX() + (random.nextDouble() - random.nextDouble()) * SPAWN_RANGE + 0.5,
                    pos.getY() + random.nextInt(3) - 1,
                    pos.getZ() + (random.nextDouble() - random.nextDouble()) * SPAWN_RANGE + 0.5);
            if (entity instanceof Mob && NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(getOwner())).isSpawnCancelled()) {
                continue;
            }
            level.addFreshEntity(entity);
            spawned = true;
        }
        if (spawned) {
            spawnDelay = MIN_SPAWN_DELAY + random.nextInt(MAX_SPAWN_DELAY - MIN_SPAWN_DELAY);
        }
    }
}
