package net.solnomex.realmsofreverie.core.minigame;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import standin.TestWorld;

class SweepingMarkerTest {
    /** 40 sweep ticks: 50 units a tick, a wall every 20 ticks, no speed-up. */
    private static final SweepingMarker.Motion STEADY = new SweepingMarker.Motion(0, 0, true, 40, 1.0, 1.0);

    @AfterEach
    void resetLatency() {
        TestWorld.game().player().connection.setLatency(0);
    }

    @Test
    void theMarkerTravelsAndBouncesOffBothWalls() {
        assertEquals(new SweepingMarker.State(500, true, 50.0), STEADY.stateAt(10, 0.0F));
        assertEquals(new SweepingMarker.State(525, true, 50.0), STEADY.stateAt(10, 0.5F));
        assertEquals(new SweepingMarker.State(750, false, 50.0), STEADY.stateAt(25, 0.0F));
        // Whole legs are skipped: 45 ticks is two legs and 5 ticks past the start.
        assertEquals(new SweepingMarker.State(250, true, 50.0), STEADY.stateAt(45, 0.0F));
        assertEquals(new SweepingMarker.State(750, false, 50.0), STEADY.stateAt(16_025, 0.0F));
        assertEquals(new SweepingMarker.State(0, true, 0.0), new SweepingMarker.Motion(0, 300, true, 0, 1.0, 1.0)
                .stateAt(10, 0.0F));
    }

    @Test
    void eachBounceSpeedsTheMarkerUpToTheCap() {
        SweepingMarker.Motion ramp = new SweepingMarker.Motion(0, 0, true, 40, 2.0, 2.0);
        assertEquals(new SweepingMarker.State(500, false, 100.0), ramp.stateAt(25, 0.0F));
        // Capped at twice the speed: every leg after the first takes 10 ticks.
        assertEquals(new SweepingMarker.State(500, true, 100.0), ramp.stateAt(20 + 10 + 5, 0.0F));
    }

    @Test
    void theAnchorStampWrapsWithTheGameTime() {
        SweepingMarker.Motion wrapped = new SweepingMarker.Motion(MinigameClock.stamp(32_760), 0, true, 40, 1.0, 1.0);
        assertEquals(500, wrapped.stateAt(32_770, 0.0F).position());
        // A stamp just ahead of the game time leaves the marker at its anchor.
        assertEquals(0, wrapped.stateAt(32_755, 0.0F).position());
    }

    @Test
    void theJudgedPositionLeansTowardTheZoneAndRewindsByLatency() {
        ServerPlayer player = TestWorld.game().player();
        // Seen at 500; the zone at 800 is to the right.
        assertEquals(600, SweepingMarker.judgedPosition(player, 10, 700, STEADY, 800, 100));
        assertEquals(350, SweepingMarker.judgedPosition(player, 10, 300, STEADY, 800, 100));
        // The zone at 200 is to the left: the pull toward it is capped by the favourable slack.
        assertEquals(400, SweepingMarker.judgedPosition(player, 10, 100, STEADY, 200, 100));
        assertEquals(650, SweepingMarker.judgedPosition(player, 10, 900, STEADY, 200, 100));
        player.connection.setLatency(120);
        // 120 ms is two whole ticks: the client saw 400, not 500.
        assertEquals(500, SweepingMarker.judgedPosition(player, 10, 650, STEADY, 800, 100));
    }
}
