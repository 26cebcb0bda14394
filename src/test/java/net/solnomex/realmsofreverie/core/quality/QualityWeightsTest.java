/*
 * Checks QualityWeights, whose rows read "level = position:[six weights] ..." with one cell for
 * each of the positions 0.0, 0.5, 0.75 and 1.0. isRow validates a row, and rollTierLevel blends
 * the weights of the rows around a level and of the cells around a position, then draws a tier
 * level from -1 (first weight) to 4 (last weight). The draw helper counts 4000 seeded draws so
 * shares can be checked within 200.
 */
package net.solnomex.realmsofreverie.core.quality;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.util.RandomSource;

class QualityWeightsTest {
    /** At level 0 every position draws the first tier; at level 10 every position draws the last. */
    private static final List<String> RAMP = List.of(
            "0 = 0.0:[1,0,0,0,0,0] 0.5:[1,0,0,0,0,0] 0.75:[1,0,0,0,0,0] 1.0:[1,0,0,0,0,0]",
            "10 = 0.0:[0,0,0,0,0,1] 0.5:[0,0,0,0,0,1] 0.75:[0,0,0,0,0,1] 1.0:[0,0,0,0,0,1]");

    @Test
    void rowsParseOnlyWhenEveryCellIsWellFormed() {
        assertTrue(QualityWeights.DEFAULT_ROWS.stream().allMatch(QualityWeights::isRow));
        // A stray token without a colon does not spoil a row, and ".5" reads as the 0.5 position.
        assertTrue(QualityWeights.isRow("3 = 0.0:[1,0,0,0,0,0] x .5:[1,0,0,0,0,0] 0.75:[1,0,0,0,0,0] 1.0:[1,0,0,0,0,0]"));
        // From here, in order, each row is invalid: a missing cell, a cell with five weights, a
        // negative weight, an all-zero cell, a repeated position, a position other than the four,
        // a non-integer level and a value that is not a string.
        assertFalse(QualityWeights.isRow("3 = 0.0:[1,0,0,0,0,0] 0.5:[1,0,0,0,0,0] 0.75:[1,0,0,0,0,0]"));
        assertFalse(QualityWeights.isRow("3 = 0.0:[1,0,0,0,0] 0.5:[1,0,0,0,0,0] 0.75:[1,0,0,0,0,0] 1.0:[1,0,0,0,0,0]"));
        assertFalse(QualityWeights.isRow("3 = 0.0:[-1,2,0,0,0,0] 0.5:[1,0,0,0,0,0] 0.75:[1,0,0,0,0,0] 1.0:[1,0,0,0,0,0]"));
        assertFalse(QualityWeights.isRow("3 = 0.0:[0,0,0,0,0,0] 0.5:[1,0,0,0,0,0] 0.75:[1,0,0,0,0,0] 1.0:[1,0,0,0,0,0]"));
        assertFalse(QualityWeights.isRow("3 = 0.0:[1,0,0,0,0,0] 0.0:[1,0,0,0,0,0] 0.75:[1,0,0,0,0,0] 1.0:[1,0,0,0,0,0]"));
        assertFalse(QualityWeights.isRow("3 = 0.3:[1,0,0,0,0,0] 0.5:[1,0,0,0,0,0] 0.75:[1,0,0,0,0,0] 1.0:[1,0,0,0,0,0]"));
        assertFalse(QualityWeights.isRow("x = 0.0:[1,0,0,0,0,0] 0.5:[1,0,0,0,0,0] 0.75:[1,0,0,0,0,0] 1.0:[1,0,0,0,0,0]"));
        assertFalse(QualityWeights.isRow(7));
    }

    @Test
    void levelsOutsideTheRowsReadTheNearestRow() {
        RandomSource random = RandomSource.create(1L);
        for (int draw = 0; draw < 50; draw++) {
            // Level -3 lies below both rows, so row 0 is read and its first tier, level -1, always
            // comes; level 40 reads row 10 and its last tier, level 4.
            assertEquals(-1, QualityWeights.rollTierLevel(RAMP, -3, 0.5, random));
            assertEquals(4, QualityWeights.rollTierLevel(RAMP, 40, 0.5, random));
        }
    }

    @Test
    void levelsBetweenRowsBlendTheirWeights() {
        // Level 5 is halfway from row 0 to row 10, so the two end tiers weigh 0.5 each and about
        // 2000 of the 4000 draws go to each.
        Map<Integer, Integer> drawn = draw(RAMP, 5.0, 0.5);
        assertEquals(Map.of(-1, drawn.get(-1), 4, drawn.get(4)), drawn);
        assertTrue(Math.abs(drawn.get(-1) - 2000) < 200, "about half each: " + drawn);
    }

    @Test
    void positionsBetweenCellsBlendAndZeroWeightTiersAreNeverDrawn() {
        // At position 0.0 only levels 0 and 1 weigh anything, 70 to 30, so about 2800 draws are
        // level 0; at 0.25 the cells blend to [0,35,15,0,0,50], half of it on level 4.
        List<String> row = List.of("0 = 0.0:[0,70,30,0,0,0] 0.5:[0,0,0,0,0,100] 0.75:[0,0,0,0,0,1] 1.0:[0,0,0,0,0,1]");
        Map<Integer, Integer> atStart = draw(row, 0, 0.0);
        assertEquals(Map.of(0, atStart.get(0), 1, atStart.get(1)), atStart);
        assertTrue(Math.abs(atStart.get(0) - 2800) < 200, "70 to 30: " + atStart);
        // Position 0.25 sits halfway between the 0.0 and 0.5 cells; above 1.0 it is clamped.
        Map<Integer, Integer> between = draw(row, 0, 0.25);
        assertTrue(Math.abs(between.get(4) - 2000) < 200, "half the last tier: " + between);
        assertEquals(Map.of(4, 4000), draw(row, 0, 7.0));
    }

    @Test
    void theDefaultsStepInOnlyWhenNoRowParses() {
        // Default row 0 at position 0.0 weighs [30,70,0,0,0,0]: only levels -1 and 0 can come.
        assertTrue(List.of(-1, 0).containsAll(draw(List.of("garbage", "1 = nothing"), 0, 0.0).keySet()));
        List<String> oneGood = List.of("garbage", RAMP.get(1));
        // Only the level-10 row parses, so it serves level 0 too and the defaults stay out.
        assertEquals(Map.of(4, 4000), draw(oneGood, 0, 0.0));
    }

    /**
     * Seed 42 makes every call repeat the same draws; the map counts how often each tier level
     * came.
     */
    private static Map<Integer, Integer> draw(List<String> rows, double level, double position) {
        RandomSource random = RandomSource.create(42L);
        Map<Integer, Integer> counts = new HashMap<>();
        for (int draw = 0; draw < 4000; draw++) {
            counts.merge(QualityWeights.rollTierLevel(rows, level, position, random), 1, Integer::sum);
        }
        return counts;
    }
}
