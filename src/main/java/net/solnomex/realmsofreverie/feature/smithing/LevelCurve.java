package net.solnomex.realmsofreverie.feature.smithing;

import java.util.List;

/**
 * Piecewise-linear interpolation over a level-keyed table of {@code level=value} points.
 *
 * <p>Below the first point the curve holds its first value, above the last it holds that one.
 */
public final class LevelCurve {
    private static final char SEPARATOR = '=';

    private LevelCurve() {}

    /**
     * What the curve {@code points} says at {@code level}: the exact point if there is one,
     * otherwise a linear blend of the nearest points either side, flat outside the keyed range,
     * and {@code 0} for an empty curve.
     */
    public static double valueAt(List<? extends String> points, int level) {
        boolean hasBelow = false, hasAbove = false;
        int below = 0, above = 0;
        double atBelow = 0, atAbove = 0;

        for (String point : points) {
            // Every point must already pass isPoint. A missing separator makes substring throw,
            // and a bad number throws NumberFormatException.
            final int sign = point.indexOf(SEPARATOR);

            final int pointLevel = Integer.parseInt(point.substring(0, sign).trim());
            final double pointValue = Double.parseDouble(point.substring(sign + 1).trim());

            if (pointLevel == level) {
                return pointValue;
            }

            // Keeps the nearest level below. With duplicate levels the first one seen wins, as it
            // does for an exact match.
            if (pointLevel < level && (!hasBelow || pointLevel > below)) {
                hasBelow = true;
                below = pointLevel;
                atBelow = pointValue;
            }

            if (pointLevel > level && (!hasAbove || pointLevel < above)) {
                hasAbove = true;
                above = pointLevel;
                atAbove = pointValue;
            }
        }

        // An empty list gives 0. With only higher points, the lowest of them holds.
        if (!hasBelow) return hasAbove ? atAbove : 0;
        if (!hasAbove) return atBelow;

        // The double casts avoid integer division. With points 10=2 and 20=4, level 15 gives t =
        // 0.5 and so 3.
        final double t = (level - (double) below) / (above - (double) below);
        return atBelow + (atAbove - atBelow) * t;
    }

    /**
     * A curve point: {@code <level> = <number>}, with an integer level and a finite value.
     */
    public static boolean isPoint(Object value) {
        if (!(value instanceof String point)) return false;

        final int sign = point.indexOf(SEPARATOR);
        // This rejects both a missing separator and an empty level.
        if (sign <= 0) return false;

        try {
            Integer.parseInt(point.substring(0, sign).trim());

            return Double.isFinite(Double.parseDouble(point.substring(sign + 1).trim()));
        } catch (NumberFormatException malformed) {
            return false;
        }
    }
}
