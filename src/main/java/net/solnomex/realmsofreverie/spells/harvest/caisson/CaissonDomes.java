/*
 * Keeps the Caisson domes that are still standing and starts each dome's revert once its time is
 * up. keep stores a dome with an end time on its level's game clock. After every server tick,
 * onServerTick scans a copy of the list, drops each due dome and hands its centre and radius to
 * WardFieldManager.startRevert.
 */
package net.solnomex.realmsofreverie.spells.harvest.caisson;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.solnomex.realmsofreverie.blocks.WardFieldManager;

/**
 * The Caisson domes standing now, each reverted when its time is up.
 */
@EventBusSubscriber(modid = "realmsofreverie")
public final class CaissonDomes {
    /**
     * Shared by keep and onServerTick. Two domes with equal fields are equal records, so remove
     * takes out the first such entry, and both entries fall due on the same tick.
     */
    private static final List<Dome> DOMES = new ArrayList<>();

    private record Dome(ServerLevel level, BlockPos center, int radius, long revertAt) {
    }

    private CaissonDomes() {
    }

    /** Keeps a dome that reverts durationTicks from now, by the level's clock. */
    public static void keep(ServerLevel level, BlockPos center, int radius, int durationTicks) {
        // The end time is absolute game time: cast at 1000 with 1200 ticks gives 2200. The centre
        // is stored immutable, so a mutable position passed in cannot shift it later.
        DOMES.add(new Dome(level, center.immutable(), radius, level.getGameTime() + durationTicks));
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // The loop walks a copy because removing from the list it is iterating would throw
        // ConcurrentModificationException.
        for (Dome dome : List.copyOf(DOMES)) {
            // Each dome is checked against its own level's clock. Using >= still reverts a dome
            // whose exact tick was passed.
            if (dome.level().getGameTime() >= dome.revertAt()) {
                DOMES.remove(dome);
                WardFieldManager.startRevert(dome.level(), dome.center(), dome.radius());
            }
        }
    }
}
