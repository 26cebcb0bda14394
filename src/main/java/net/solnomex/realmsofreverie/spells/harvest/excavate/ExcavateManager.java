package net.solnomex.realmsofreverie.spells.harvest.excavate;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Breaks queued blocks a few a tick as the player who cast, so a big volume doesn't land in one
 * tick. Each break is posted as the player's, so protection mods can veto it.
 */
@EventBusSubscriber(modid = "realmsofreverie")
public final class ExcavateManager {
    private static final int BLOCKS_PER_TICK = 4;
    private static final List<Job> JOBS = new ArrayList<>();

    private record Job(ServerPlayer player, ServerLevel level, Deque<BlockPos> queue, boolean teleportDrops) {
    }

    private ExcavateManager() {
    }

    /** Queues the positions, broken in the given order from the next server tick. */
    public static void start(ServerPlayer player, ServerLevel level, List<BlockPos> positions, boolean teleportDrops) {
        if (positions.isEmpty()) return;
        JOBS.add(new Job(player, level, new ArrayDeque<>(positions), teleportDrops));
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        for (Job job : List.copyOf(JOBS)) {
            for (int broken = 0; broken < BLOCKS_PER_TICK && !job.queue().isEmpty(); broken++) {
                breakBlock(job, job.queue().poll());
            }
            if (job.queue().isEmpty()) {
                JOBS.remove(job);
            }
        }
    }

    private static void breakBlock(Job job, BlockPos pos) {
        ServerLevel level = job.level();
        ServerPlayer player = job.player();
        BlockState state = level.getBlockState(pos);
        // The block may have gone since the cast.
        if (state.isAir()) return;
        // A vetoed break leaves the block where it is.
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) return;
        List<ItemStack> drops = Block.getDrops(state, level, pos, level.getBlockEntity(pos), player, player.getMainHandItem());
        level.removeBlock(pos, false);
        for (ItemStack drop : drops) {
            if (!job.teleportDrops()) {
                Block.popResource(level, pos, drop);
            } else if (!player.getInventory().add(drop)) {
                // What the inventory can't hold lands at the player.
                player.drop(drop, false);
            }
        }
    }
}
