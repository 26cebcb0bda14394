/*
 * Pins down MinigameClock's arithmetic: a stamp is game time wrapped to a period of 32768 ticks,
 * ticksSince measures forward from an earlier stamp across the wrap, and round-trip latency
 * becomes whole ticks capped at 12.
 */
package net.solnomex.realmsofreverie.core.minigame;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import standin.TestWorld;

class MinigameClockTest {
    @Test
    void stampsWrapAroundThePeriod() {
        // The wrap is a floor modulo, so -1 becomes 32767 and never a negative stamp.
        assertEquals(32_767, MinigameClock.stamp(-1));
        assertEquals(5, MinigameClock.stamp(32_768 + 5));
        // 3 * 32768 + 2 stamps to 2, and counting forward from 32766 gives 32767, 0, 1, 2: four
        // ticks.
        assertEquals(4, MinigameClock.ticksSince(3 * 32_768 + 2, 32_766));
        assertEquals(16_384, MinigameClock.ticksSince(16_384, 0));
        // A stamp just ahead of the game time is not most of a period ago.
        assertEquals(0, MinigameClock.ticksSince(100, 105));
    }

    @Test
    void latencyIsWholeTicksCappedAtTwelve() {
        ServerPlayer player = TestWorld.game().player();
        player.connection.setLatency(149);
        // 149 ms is 2.98 ticks of 50 ms, and it is truncated to 2.
        assertEquals(2, MinigameClock.roundTripLatencyTicks(player));
        player.connection.setLatency(5000);
        assertEquals(12, MinigameClock.roundTripLatencyTicks(player));
        // Latency is set back to 0 so that other tests on the shared player see none.
        player.connection.setLatency(0);
    }
}
