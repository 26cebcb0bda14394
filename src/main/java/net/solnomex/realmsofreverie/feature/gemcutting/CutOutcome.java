/*
 * Ranks a gem cut from PERFECT down to SHATTERED, mapping each value to a lang key and an int back
 * to a value.
 */
package net.solnomex.realmsofreverie.feature.gemcutting;

import java.util.Locale;

public enum CutOutcome {
    PERFECT,
    GREAT,
    GOOD,
    ROUGH,
    MISS,
    SHATTERED;

    public String translationKey() {
        // For example, GREAT gives "screen.realmsofreverie.gemcutters_table.cut.great".
        return "screen.realmsofreverie.gemcutters_table.cut." + name().toLowerCase(Locale.ROOT);
    }

    /** Clamps out-of-range ordinals to the nearest value instead of throwing. */
    public static CutOutcome byOrdinal(int ordinal) {
        CutOutcome[] values = values();
        // For example, -1 gives PERFECT and 9 gives SHATTERED.
        return values[Math.clamp(ordinal, 0, values.length - 1)];
    }
}
