package net.solnomex.realmsofreverie.core.minigame;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Game-time plumbing shared by the timed mini-games: game time is passed around as a
 * stamp modulo a fixed period, and elapsed ticks are recovered from it.
 */
public final class MinigameClock {

    private static final int MILLIS_PER_TICK = 50;

    /**
     * The latency compensation ceiling, in ticks.
     */
    private static final int MAX_COMPENSATED_LATENCY_TICKS = 12;

    /**
     * The period stamps are taken modulo.
     */
    private static final int STAMP_PERIOD = 1 << 15;

    private MinigameClock() {}

    /**
     * The game time reduced to a non-negative stamp modulo the period.
     */
    public static int stamp(long gameTime) {
        return Math.floorMod(gameTime, STAMP_PERIOD);
    }

    /**
     * Elapsed ticks since the stamp. A stamp just ahead of the game time resolves to nearly
     * a full period forward, so anything past half the period is clamped back to zero.
     */
    public static long ticksSince(long gameTime, int stamp) {
        long since = Math.floorMod(gameTime - stamp, STAMP_PERIOD);
        // Example: a game time whose stamp is 100 against a stamp of 105 gives floorMod(-5, 32768)
        // = 32763, past the half, so 0.
        return since > STAMP_PERIOD / 2L ? 0L : since;
    }

    /**
     * Round-trip latency in whole ticks, capped at {@link #MAX_COMPENSATED_LATENCY_TICKS}.
     * Zero for players that are not server-side.
     */
    public static int roundTripLatencyTicks(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            // Latency is in milliseconds and floored to whole ticks: 120 ms gives 2. The cap of 12
            // ticks is 600 ms.
            return Math.min(serverPlayer.connection.latency() / MILLIS_PER_TICK, MAX_COMPENSATED_LATENCY_TICKS);
        }
        return 0;
    }
}
