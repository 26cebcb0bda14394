// Stand-in for NeoForge's FinalizeSpawnEvent: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.event.entity.living;

import com.mojang.datafixers.util.Either;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.Event;

/** Posted before a mob a spawner made joins the level; a cancelled spawn leaves the mob out. */
public class FinalizeSpawnEvent extends Event {
    private final Either<BlockEntity, Entity> spawner;
    private boolean spawnCancelled;

    public FinalizeSpawnEvent(Either<BlockEntity, Entity> spawner) {
        this.spawner = spawner;
    }

    /** The spawner's block entity or entity; null for a spawn no spawner made. */
    public Either<BlockEntity, Entity> getSpawner() {
        return spawner;
    }

    public void setSpawnCancelled(boolean cancel) {
        this.spawnCancelled = cancel;
    }

    public boolean isSpawnCancelled() {
        return spawnCancelled;
    }
}
