package net.solnomex.realmsofreverie.core.quality;

import java.util.List;

/**
 * A piecewise-linear curve authored as {@code level=value} points.
 */
public final class LevelCurve {

    private static final char SEPARATOR = '=';

    private LevelCurve() {
    }

    /**
     * The curve's value at {@code level}. An exact point is returned as is; between two points the
     * value is interpolated linearly; outside the authored points the nearest one holds. An empty
     * curve reads {@code 0.0}.
     *
     * @param points the {@code level=value} points, in any order
     * @param level  the level to read the curve at
     * @return the value at that level
     */
    public static double valueAt(List<? extends String> points, int level) {
        // Flags rather than sentinel levels, because any int, including 0 and negatives, can be a
        // point's level.
        boolean hasBelow = false;
        boolean hasAbove = false;
        int belowLevel = 0;
        int aboveLevel = 0;
        double belowValue = 0.0;
        double aboveValue = 0.0;
        for (String point : points) {
            int separator = point.indexOf(SEPARATOR);
            // Points are expected to pass isPoint. One without a separator or with unparseable
            // numbers throws here instead of being skipped.
            int pointLevel = Integer.parseInt(point.substring(0, separator).trim());
            double pointValue = Double.parseDouble(point.substring(separator + 1).trim());
            if (pointLevel == level) {
                // With duplicate levels, the first exact match in list order wins.
                return pointValue;
            }
            // Keep the nearest point on each side of the level.
            if (pointLevel < level && (!hasBelow || pointLevel > belowLevel)) {
                hasBelow = true;
                belowLevel = pointLevel;
                belowValue = pointValue;
            }
            if (pointLevel > level && (!hasAbove || pointLevel < aboveLevel)) {
                hasAbove = true;
                aboveLevel = pointLevel;
                aboveValue = pointValue;
            }
        }
        if (!hasBelow) {
            return hasAbove ? aboveValue : 0.0;
        }
        if (!hasAbove) {
            return belowValue;
        }
        // Example: points 0=1.0 and 10=3.0 read at level 4 give progress 0.4 and value 1.0 + 2.0 ×
        // 0.4 = 1.8.
        double progress = ((double) level - belowLevel) / ((double) aboveLevel - belowLevel);
        return belowValue + (aboveValue - belowValue) * progress;
    }

    /**
     * Whether {@code candidate} is a well-formed {@code level=value} point: an integer level and a
     * finite value.
     */
    public static boolean isPoint(Object candidate) {
        if (candidate instanceof String point) {
            int separator = point.indexOf(SEPARATOR);
            // A separator at index 0 leaves no level text. -1 means there is no separator at all.
            if (separator <= 0) {
                return false;
            }
            try {
                Integer.parseInt(point.substring(0, separator).trim());
                // parseDouble accepts "NaN" and "Infinity", so finiteness is checked separately.
                return Double.isFinite(Double.parseDouble(point.substring(separator + 1).trim()));
            } catch (NumberFormatException malformed) {
                return false;
            }
        }
        return false;
    }
}
