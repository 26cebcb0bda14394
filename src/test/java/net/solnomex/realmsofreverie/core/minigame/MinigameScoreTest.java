/*
 * Pins down MinigameScore.of: the first three counts are weighted by the next three values and
 * divided by the fifth, misses then subtract the last value each, and the result is clamped to the
 * range 0..1.
 */
package net.solnomex.realmsofreverie.core.minigame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MinigameScoreTest {
    @Test
    void eventsAverageAndMissesComeOffAfterwards() {
        // (2 * 1 + 1 * 0.75 + 1 * 0.5) / 4 gives 3.25 / 4 = 0.8125; the band position is (0.8125 -
        // 0.5) / 0.5 = 0.625.
        MinigameScore mixed = MinigameScore.of(2, 1, 1, 0, 4, 0.75, 0.5, 0.1);
        assertEquals(0.8125, mixed.performance(), 1e-9);
        assertEquals(0.625, mixed.bandPosition(), 1e-9);
        // Four full events out of four score 1.0, and one miss takes off 0.1, giving 0.9.
        MinigameScore oneMiss = MinigameScore.of(4, 0, 0, 1, 4, 0.75, 0.5, 0.1);
        assertEquals(0.9, oneMiss.performance(), 1e-9);
        assertFalse(oneMiss.isFlawless());
        assertTrue(MinigameScore.of(4, 0, 0, 0, 4, 0.75, 0.5, 0.1).isFlawless());
    }

    @Test
    void scoresClampToTheBandAndNothingRequiredScoresZero() {
        // 1.0 less twenty misses at 0.1 each would be -1.0, which is clamped to 0.
        assertEquals(new MinigameScore(0.0, 0.0), MinigameScore.of(1, 0, 0, 20, 1, 0.75, 0.5, 0.1));
        // Two events weighted 0.5 out of two give 0.5, the bottom of the band.
        assertEquals(new MinigameScore(0.5, 0.0), MinigameScore.of(0, 0, 2, 0, 2, 0.75, 0.5, 0.1));
        // 8 / 4 = 2.0, which is clamped to 1.0.
        assertEquals(new MinigameScore(1.0, 1.0), MinigameScore.of(8, 0, 0, 0, 4, 0.75, 0.5, 0.1));
        // When nothing is required, the score is zero whatever was hit.
        assertEquals(new MinigameScore(0.0, 0.0), MinigameScore.of(3, 0, 0, 0, 0, 0.75, 0.5, 0.1));
    }
}
