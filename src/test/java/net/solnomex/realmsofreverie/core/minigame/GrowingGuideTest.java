package net.solnomex.realmsofreverie.core.minigame;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import standin.TestWorld;

class GrowingGuideTest {
    @AfterEach
    void resetLatency() {
        TestWorld.game().player().connection.setLatency(0);
    }

    @Test
    void travelTimeIsProportionalToSizeWithAFloor() {
        assertEquals(20, GrowingGuide.travelTicks(333, 60, 5));
        assertEquals(5, GrowingGuide.travelTicks(10, 60, 5));
    }

    @Test
    void theStoneGrowsOverItsTravelTimeAndStopsAtFullSize() {
        assertEquals(500, GrowingGuide.sizeAfter(10, 20, 1000));
        assertEquals(0, GrowingGuide.sizeAfter(-5, 20, 1000));
        assertEquals(1000, GrowingGuide.sizeAfter(50, 20, 1000));
        assertEquals(700, GrowingGuide.sizeAfter(0, 0, 700));
        assertEquals(525, GrowingGuide.sizeAt(110, 0.5F, 100, 20, 1000));
        assertEquals(1000, GrowingGuide.sizeAt(130, 0.5F, 100, 20, 1000));
        // A stamp ahead of the game time counts as just opened.
        assertEquals(25, GrowingGuide.sizeAt(100, 0.5F, 105, 20, 1000));
        assertEquals(700, GrowingGuide.sizeAt(100, 0.0F, 100, 0, 700));
    }

    @Test
    void theJudgedSizeLeansTowardTheRewardAndRewindsByLatency() {
        ServerPlayer player = TestWorld.game().player();
        // Seen at 500 (ten of twenty ticks); a drift away from the reward may be 3 ticks of 50.
        assertEquals(600, GrowingGuide.judgedSize(player, 110, 700, 100, 20, 1000, 800, 100));
        assertEquals(350, GrowingGuide.judgedSize(player, 110, 200, 100, 20, 1000, 800, 100));
        assertEquals(400, GrowingGuide.judgedSize(player, 110, 300, 100, 20, 1000, 300, 100));
        assertEquals(650, GrowingGuide.judgedSize(player, 110, 900, 100, 20, 1000, 300, 100));
        player.connection.setLatency(5000);
        // The rewind is capped at 12 ticks, which lands before the open: size 0.
        assertEquals(100, GrowingGuide.judgedSize(player, 110, 500, 100, 20, 1000, 800, 100));
    }
}
