package net.solnomex.realmsofreverie.core.quality;

import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.util.RandomSource;

/**
 * Rolls a crafted piece's quality tier from weighted tables.
 *
 * <p>Each row is keyed by a level and gives six tier weights at each of the positions
 * {@code 0.0}, {@code 0.5}, {@code 0.75} and {@code 1.0}. The roll blends the rows around the
 * level and the cells around the position, then draws a tier from the blended weights.
 */
public final class QualityWeights {

    /** The rows used when none of the configured rows parse. */
    public static final List<String> DEFAULT_ROWS = List.of("0 = 0.0:[30,70,0,0,0,0] 0.5:[12,88,0,0,0,0] 0.75:[5,92,3,0,0,0] 1.0:[3,92,5,0,0,0]",
            "4 = 0.0:[3,90,7,0,0,0] 0.5:[0,48,50,2,0,0] 0.75:[0,35,60,5,0,0] 1.0:[0,22,66,12,0,0]",
            "8 = 0.0:[0,65,35,0,0,0] 0.5:[0,12,80,8,0,0] 0.75:[0,0,45,50,5,0] 1.0:[0,0,12,53,33,2]",
            "10 = 0.0:[0,55,44,1,0,0] 0.5:[0,6,78,15,1,0] 0.75:[0,0,35,55,10,0] 1.0:[0,0,8,46,40,6]",
            "13 = 0.0:[0,35,62,3,0,0] 0.5:[0,0,60,37,3,0] 0.75:[0,0,18,62,19,1] 1.0:[0,0,0,35,43,22]",
            "14 = 0.0:[0,30,65,5,0,0] 0.5:[0,0,45,50,5,0] 0.75:[0,0,14,63,22,1] 1.0:[0,0,0,30,43,27]",
            "16 = 0.0:[0,18,75,7,0,0] 0.5:[0,0,38,56,6,0] 0.75:[0,0,8,62,27,3] 1.0:[0,0,0,20,42,38]",
            "20 = 0.0:[0,5,75,20,0,0] 0.5:[0,0,18,72,10,0] 0.75:[0,0,0,65,30,5] 1.0:[0,0,0,8,33,59]",
            "23 = 0.0:[0,0,65,33,2,0] 0.5:[0,0,8,74,17,1] 0.75:[0,0,0,52,40,8] 1.0:[0,0,0,0,25,75]");
    /** The positions every row must give weights for. */
    private static final double[] POSITIONS = {0.0, 0.5, 0.75, 1.0};
    /** The number of weights in each cell, one per tier. */
    private static final int TIER_COUNT = 6;
    private static final int LOWEST_TIER_LEVEL = -1;
    /** Matches one {@code position:[weights...]} cell in a row. */
    private static final Pattern CELL = Pattern.compile("([0-9.]+)\\s*:\\s*\\[([^\\]]*)]");

    private QualityWeights() {
    }

    /**
     * Draws a tier from the table and returns it as a level: the first tier is {@code -1}, the
     * next {@code 0}, and so on.
     *
     * @param rows     the configured rows; the defaults are used when none of them parse
     * @param level    the level to read the table at
     * @param position where the working landed, {@code 0.0}–{@code 1.0}
     * @param random   the source of the draw
     * @return the drawn tier as a level, from {@code -1} upward
     */
    public static int rollTierLevel(List<? extends String> rows, double level, double position, RandomSource random) {
        TreeMap<Integer, double[][]> table = parse(rows);
        // The defaults step in only when no row parses. If any row parses, the malformed ones are
        // simply dropped.
        if (table.isEmpty()) {
            table = parse(DEFAULT_ROWS);
        }
        // Blend the two nearest rows and the two nearest columns, so the level bands and the
        // position shades between what the rows contain instead of jumping from one to the next.
        double[] weights = blend(table, level, Math.clamp(position, 0.0, 1.0));

        double total = 0.0;
        for (double weight : weights) {
            total += weight;
        }
        // Total is always positive. Every parsed cell sums above zero, and both blends are
        // weighted averages with fractions in 0–1 of non-negative cells.
        double roll = random.nextDouble() * total;
        int lastWeighted = 0;
        for (int tier = 0; tier < TIER_COUNT; tier++) {
            if (weights[tier] > 0.0) {
                lastWeighted = tier;
            }
            roll -= weights[tier];
            // A zero-weight tier can never be picked, since subtracting zero cannot push the roll
            // below zero. Example: weights [0,70,30,0,0,0] and roll 75 leave 5 after tier 1, then
            // -25 at tier 2, returning level 1.
            if (roll < 0.0) {
                return tier - 1;
            }
        }
        // Only reachable through rounding; fall back to the last tier that carries weight.
        return lastWeighted - 1;
    }

    /** Whether {@code candidate} is a row that parses completely. */
    public static boolean isRow(Object candidate) {
        return candidate instanceof String row && parseRow(row) != null;
    }

    /**
     * Parses every valid row into a level-keyed table. Malformed rows are skipped; a later row for
     * the same level replaces an earlier one.
     */
    private static TreeMap<Integer, double[][]> parse(List<? extends String> rows) {
        TreeMap<Integer, double[][]> table = new TreeMap<>();
        for (String row : rows) {
            Parsed parsed = parseRow(row);
            if (parsed != null) {
                table.put(parsed.level(), parsed.cells());
            }
        }
        return table;
    }

    private record Parsed(int level, double[][] cells) {
    }

    /**
     * Parses {@code "<level> = <position>:[<6 weights>] ..."}. Every position must be present,
     * and none may repeat.
     */
    private static Parsed parseRow(String row) {
        int sep = row.indexOf('=');
        if (sep <= 0) {
            return null;
        }
        int level;
        try {
            level = Integer.parseInt(row.substring(0, sep).trim());
        } catch (NumberFormatException malformed) {
            return null;
        }

        double[][] cells = new double[POSITIONS.length][];
        // Text between the matched cells is ignored, so stray characters do not spoil a row.
        Matcher cell = CELL.matcher(row.substring(sep + 1));
        while (cell.find()) {
            int position = positionSlot(cell.group(1));
            double[] weights = parseWeights(cell.group(2));
            // One bad cell rejects the whole row: a position not in POSITIONS, a bad weight list,
            // or a position given twice.
            if (position < 0 || weights == null || cells[position] != null) {
                return null;
            }
            cells[position] = weights;
        }
        for (double[] weights : cells) {
            if (weights == null) {
                return null;
            }
        }
        return new Parsed(level, cells);
    }

    private static int positionSlot(String text) {
        try {
            double value = Double.parseDouble(text);
            for (int slot = 0; slot < POSITIONS.length; slot++) {
                // Tolerance lets forms such as "0.50" or ".75" land on their slot.
                if (Math.abs(POSITIONS[slot] - value) < 1.0e-9) {
                    return slot;
                }
            }
            return -1;
        } catch (NumberFormatException malformed) {
            return -1;
        }
    }

    private static double[] parseWeights(String list) {
        String[] parts = list.split(",");
        // Exactly six weights. Trailing empty parts are dropped by split, so "1,2,3,4,5," counts
        // five and fails.
        if (parts.length != TIER_COUNT) {
            return null;
        }
        double[] weights = new double[TIER_COUNT];
        double total = 0.0;
        for (int tier = 0; tier < TIER_COUNT; tier++) {
            try {
                weights[tier] = Double.parseDouble(parts[tier].trim());
            } catch (NumberFormatException malformed) {
                return null;
            }
            // Negative weights would break the subtract-until-below-zero draw, and NaN or infinity
            // would break the total.
            if (!Double.isFinite(weights[tier]) || weights[tier] < 0.0) {
                return null;
            }
            total += weights[tier];
        }
        // A cell of all zeroes has nothing to roll: reject it, and with it the row.
        return total > 0.0 ? weights : null;
    }

    /**
     * Interpolates the tier weights at {@code level} and {@code position}: the rows around the
     * level are blended first, then the two cells around the position. A level already present in
     * the table reads one row as it stands.
     */
    private static double[] blend(TreeMap<Integer, double[][]> table, double level, double position) {
        double[][] row = rowAt(table, level);

        // The position axis is clamped above, so {@code position} sits inside it.
        int hi = 1;
        // hi starts at 1 and stops at the last slot, so lo and hi are always adjacent valid slots.
        // Example: position 0.6 gives lo 0.5 and hi 0.75, with frac 0.4.
        while (hi < POSITIONS.length - 1 && POSITIONS[hi] < position) {
            hi++;
        }
        int lo = hi - 1;
        double frac = (position - POSITIONS[lo]) / (POSITIONS[hi] - POSITIONS[lo]);
        return lerp(row[lo], row[hi], Math.clamp(frac, 0.0, 1.0));
    }

    /** The row at {@code level}; below the first row the first row is read, above the last the last. */
    private static double[][] rowAt(TreeMap<Integer, double[][]> table, double level) {
        // Example: rows 8 and 10 read at level 9.5 give floorKey(9) = 8 and ceilingKey(10) = 10,
        // so frac is 0.75. A whole level that has a row finds it on both sides.
        Integer below = table.floorKey((int) Math.floor(level));
        Integer above = table.ceilingKey((int) Math.ceil(level));
        if (below == null) {
            // Below the lowest row the first row holds. Above the highest, ceilingKey is null and
            // the last row holds.
            return table.firstEntry().getValue();
        }
        if (above == null || below.equals(above)) {
            return table.get(below);
        }
        double frac = (level - below) / (above - below);
        double[][] lower = table.get(below);
        double[][] upper = table.get(above);
        double[][] blended = new double[POSITIONS.length][];
        for (int slot = 0; slot < POSITIONS.length; slot++) {
            blended[slot] = lerp(lower[slot], upper[slot], frac);
        }
        return blended;
    }

    private static double[] lerp(double[] lo, double[] hi, double frac) {
        double[] out = new double[TIER_COUNT];
        for (int tier = 0; tier < TIER_COUNT; tier++) {
            out[tier] = lo[tier] + (hi[tier] - lo[tier]) * frac;
        }
        return out;
    }
}
