/*
 * Static entry points that build a fill or revert ward job and run every step of it right away,
 * inside the calling code's tick.
 */
package net.solnomex.realmsofreverie.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public final class WardFieldManager {

    private WardFieldManager() {}

    public static void startFill(ServerLevel level, BlockPos center, int radius) {
        runToCompletion(WardFieldJob.fill(level, center, radius));
    }

    public static void startRevert(ServerLevel level, BlockPos center, int radius) {
        runToCompletion(WardFieldJob.revert(level, center, radius));
    }

    /**
     * The whole dome is processed in one call, so the work grows with the number of positions
     * SphereOffsets returns for the radius.
     */
    private static void runToCompletion(WardFieldJob job) {
        while (!job.isDone()) {
            job.processOne();
        }
    }
}
