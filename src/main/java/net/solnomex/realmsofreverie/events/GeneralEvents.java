/*
 * Makes spawners resist players. A non-creative break attempt on a spawner is cancelled and, if
 * configured, stores a reactivation game time in an attachment on the spawner block entity. The
 * spawn handler reads that attachment and cancels spawns until that time. A third handler slows
 * the breaking itself. The break and spawn handlers share state only through that attachment.
 */
package net.solnomex.realmsofreverie.events;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Spawner;
import net.minecraft.world.level.block.SpawnerBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.solnomex.realmsofreverie.core.config.ServerConfigs;
import net.solnomex.realmsofreverie.registry.AttachmentRegistry;

@EventBusSubscriber(modid = "realmsofreverie")
public class GeneralEvents {

    /**
     * Spawners can't be broken outside creative mode. If configured, an attempt to break a
     * spawner instead deactivates it for a configured number of seconds.
     */
    @SubscribeEvent
    public static void refuseSpawnerBreak(BlockEvent.BreakEvent breakEvent) {
        // An attempt already cancelled by another handler neither breaks nor deactivates the
        // spawner.
        if (breakEvent.isCanceled()) return;
        if (breakEvent.getPlayer().isCreative()) return;

        BlockPos pos = breakEvent.getPos();
        BlockEntity blockEntityBroken = breakEvent.getLevel().getBlockEntity(pos);
        // Any block entity implementing Spawner is protected from breaking, but only
        // SpawnerBlockEntity gets the deactivation below.
        if (!(blockEntityBroken instanceof Spawner)) return;

        // The cancel comes before the config check, so the block is refused even when deactivation
        // is turned off.
        breakEvent.setCanceled(true);
        if (!ServerConfigs.SPAWNER_BREAK_DEACTIVATES.get()) return;

        if(blockEntityBroken instanceof SpawnerBlockEntity spawner) {
            if (breakEvent.getLevel() instanceof ServerLevel serverLevel) {
                // Converts seconds to ticks at 20 per second. For example, 30 seconds at game time
                // 1000 gives 1600.
                long reactivateAt = serverLevel.getGameTime() + ServerConfigs.SPAWNER_INACTIVE_SECONDS.get() * 20L;
                spawner.setData(AttachmentRegistry.SPAWNER_REACTIVATE_AT, reactivateAt);
                // Marks the block entity changed so the new attachment value is saved with the
                // chunk.
                spawner.setChanged();
                // With a null player, the sound also reaches the player who tried to break the
                // block.
                serverLevel.playSound(null, pos, SoundEvents.BEACON_DEACTIVATE, SoundSource.BLOCKS, 0.35F, 0.6F);
            }
        }
    }

    /**
     * Reads what a break attempt wrote: while a spawner block entity's reactivation time is after
     * the level's game time, its spawns are cancelled and it emits smoke. Nothing stored reads 0,
     * so active.
     */
    @SubscribeEvent
    public static void holdDeactivatedSpawner(FinalizeSpawnEvent spawnEvent) {
        // Null for spawns that did not come from a spawner.
        if (spawnEvent.getSpawner() == null) return;
        // Only the block-entity side of the Either is handled, and the other side is ignored.
        spawnEvent.getSpawner().ifLeft(spawner -> {
            if (!(spawner.getLevel() instanceof ServerLevel serverLevel)) return;
            // Spawns resume once game time reaches the stored value. With 1600 stored, a spawn at
            // tick 1600 goes through.
            if (spawner.getData(AttachmentRegistry.SPAWNER_REACTIVATE_AT) <= serverLevel.getGameTime()) return;
            spawnEvent.setSpawnCancelled(true);
            BlockPos pos = spawner.getBlockPos();
            // Shows 8 smoke particles at the block centre with 0.3 spread and zero speed, each
            // time a spawn is held back.
            serverLevel.sendParticles(ParticleTypes.SMOKE, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 8, 0.3, 0.3, 0.3, 0.0);
        });
    }

    /**
     * Divides the original speed by 1 plus the configured slowdown, which replaces any new speed
     * earlier handlers set. For example, a slowdown of 3 turns speed 8 into 2, and 0 or less
     * leaves the speed untouched.
     */
    @SubscribeEvent
    public static void slowSpawnerBreaking(PlayerEvent.BreakSpeed breakSpeedEvent) {
        if(!(breakSpeedEvent.getState().getBlock() instanceof SpawnerBlock)) return;

        double slowdown = ServerConfigs.SPAWNER_BREAK_SLOWDOWN.get();
        if (slowdown <= 0.0d) return;

        breakSpeedEvent.setNewSpeed((float) (breakSpeedEvent.getOriginalSpeed() / (1.0d + slowdown)));
    }
}
