/*
 * Checks LevelCurve: valueAt reads "level=value" strings given in any order, interpolates linearly
 * between the two points around a level, holds the end value outside them and gives 0.0 for an
 * empty list, while isPoint tells a well-formed point from anything else.
 */
package net.solnomex.realmsofreverie.core.quality;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class LevelCurveTest {
    private static final List<String> CURVE = List.of("10=3.0", "0=1.0", "20=2.0");

    @Test
    void interpolatesBetweenPointsAndHoldsTheNearestOutside() {
        // Sorted, the points run 0→1.0, 10→3.0, 20→2.0: level 4 is 0.4 of the way from 1.0 to 3.0,
        // giving 1.8, and level 15 is halfway from 3.0 down to 2.0, giving 2.5.
        assertEquals(1.8, LevelCurve.valueAt(CURVE, 4), 1e-9);
        assertEquals(2.5, LevelCurve.valueAt(CURVE, 15), 1e-9);
        assertEquals(3.0, LevelCurve.valueAt(CURVE, 10));
        assertEquals(1.0, LevelCurve.valueAt(CURVE, -5));
        assertEquals(2.0, LevelCurve.valueAt(CURVE, 99));
        assertEquals(0.0, LevelCurve.valueAt(List.of(), 3));
    }

    @Test
    void aMalformedPointThrowsInsteadOfBeingSkipped() {
        assertThrows(RuntimeException.class, () -> LevelCurve.valueAt(List.of("0=1.0", "oops"), 5));
    }

    @Test
    void isPointAcceptsOnlyAnIntegerLevelAndAFiniteValue() {
        assertTrue(LevelCurve.isPoint(" -1 = 0.75 "));
        assertFalse(LevelCurve.isPoint("=1.0"));
        assertFalse(LevelCurve.isPoint("4"));
        assertFalse(LevelCurve.isPoint("1.5=2"));
        assertFalse(LevelCurve.isPoint("4=NaN"));
        assertFalse(LevelCurve.isPoint("4=Infinity"));
        assertFalse(LevelCurve.isPoint(4));
    }
}
