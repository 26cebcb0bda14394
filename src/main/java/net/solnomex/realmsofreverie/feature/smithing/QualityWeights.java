package net.solnomex.realmsofreverie.feature.smithing;

import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.util.RandomSource;

/**
 * Rolls a quality tier level from a weights table keyed by level and by position.
 *
 * <p>Each row reads {@code <level> = <position>:[w, w, w, w, w, w] ...}, with exactly one cell for
 * each of {@link #POSITIONS} and one non-negative weight per tier. Weights are interpolated
 * linearly between the bracketing levels, then between the bracketing positions.
 *
 * <p>A pure class: the caller brings the rows and the {@link RandomSource}.
 */
public final class QualityWeights {
    /** The position axis points, low to high. */
    private static final double[] POSITIONS = { 0.0, 0.5, 0.75, 1.0 };

    /**
     * Six tiers, rolling levels -1 through 4.
     */
    private static final int TIER_COUNT = 6;

    /** The level of the first tier; tier index {@code i} rolls level {@code i + LOWEST_TIER_LEVEL}. */
    private static final int LOWEST_TIER_LEVEL = -1;

    /**
     * A cell is a position made of digits and dots, then a bracketed weight list. A negative
     * position never matches.
     */
    private static final Pattern CELL = Pattern.compile("([0-9.]+)\\s*:\\s*\\[([^\\]]*)]");

    private QualityWeights() {}

    /**
     * A tier level drawn from the weights blended at {@code bladeLevel} and {@code strikerZone}
     * (clamped to 0..1). Falls back to the default rows when none of {@code rows} parse.
     */
    static int rollTierLevel(List<? extends String> rows, double bladeLevel, double strikerZone, RandomSource random) {
        TreeMap<Integer, double[][]> rowsByBladeLevel = parse(rows);

        if (rowsByBladeLevel.isEmpty()) {
            // The default rows must contain at least one row that parses, since rowAt reads the
            // first entry of the map.
            rowsByBladeLevel = parse(SmithingConfigs.DEFAULT_QUALITY_WEIGHTS);
        }

        final double[] blend = blend(rowsByBladeLevel, bladeLevel, Math.clamp(strikerZone, 0.0, 1.0));

        // The total is always above zero: each stored cell sums above zero, and blending with t in
        // 0..1 keeps it so.
        double total = 0;
        for (double weight : blend) total += weight;

        // The pick lands in [0, total). Example: weights 1,3,0,0,0,0, total 4, pick 2.5 runs 1.5,
        // then -1.5 at index 1, giving level 0.
        double pick = random.nextDouble() * total;
        int lastWeighted = 0;

        for (int i = 0; i < TIER_COUNT; i++) {
            // Tiers with zero weight are never returned, not even by the straggler fallback.
            if (blend[i] > 0) lastWeighted = i;

            pick -= blend[i];

            if (pick < 0) return i + LOWEST_TIER_LEVEL;                    // tier index -> level
        }

        // Rounding can leave the pick at or above zero after the loop. The last tier with any
        // weight takes it.
        return lastWeighted + LOWEST_TIER_LEVEL;                           // floating-point straggler
    }

    /** Whether {@code value} is a row that parses in full. */
    static boolean isRow(Object value) {
        return value instanceof String row && parseRow(row) != null;
    }

    private static TreeMap<Integer, double[][]> parse(List<? extends String> rows) {
        final TreeMap<Integer, double[][]> parsed = new TreeMap<>();

        for (String row : rows) {
            final Parsed parsedRow = parseRow(row);

            if (parsedRow != null) {
                // When a level repeats, the later row replaces the earlier one.
                parsed.put(parsedRow.bladeLevel, parsedRow.cells);
            }
        }

        return parsed;
    }

    private record Parsed(int bladeLevel, double[][] cells) {}

    /** One row, or {@code null} if any part of it is malformed. */
    private static Parsed parseRow(String row) {
        final int separator = row.indexOf('=');
        // This rejects both a missing '=' and an empty level.
        if (separator <= 0) return null;

        final int bladeLevel;
        try {
            bladeLevel = Integer.parseInt(row.substring(0, separator).trim());
        } catch (NumberFormatException ignored) {
            return null;
        }

        // Cells are keyed by position, and every position must appear exactly once.
        final double[][] cells = new double[POSITIONS.length][];

        final Matcher matcher = CELL.matcher(row.substring(separator + 1));
        while (matcher.find()) {
            final int slot = positionSlot(matcher.group(1));
            final double[] weights = parseWeights(matcher.group(2));

            if (slot < 0 || weights == null || cells[slot] != null) return null;  // unknown position, bad weight, or a cell twice

            cells[slot] = weights;
        }

        for (double[] cell : cells) {
            if (cell == null) return null;                                // a position the row never filled
        }

        return new Parsed(bladeLevel, cells);
    }

    private static int positionSlot(String raw) {
        try {
            final double value = Double.parseDouble(raw);

            for (int i = 0; i < POSITIONS.length; i++) {
                // The tolerance lets "0.50" and "0.5" match the same position.
                if (Math.abs(POSITIONS[i] - value) < 1e-9) return i;
            }

            return -1;                                                     // not one of the positions
        } catch (NumberFormatException ignored) {
            return -1;
        }
    }

    /** One weight per tier, none of them negative, summing above zero. */
    private static double[] parseWeights(String raw) {
        // split drops trailing empty strings, so "1,2,3,4,5," yields five parts and is rejected.
        final String[] parts = raw.split(",");
        if (parts.length != TIER_COUNT) return null;

        final double[] weights = new double[TIER_COUNT];
        double total = 0;

        for (int i = 0; i < TIER_COUNT; i++) {
            try {
                weights[i] = Double.parseDouble(parts[i].trim());
            } catch (NumberFormatException ignored) {
                return null;
            }
            // parseDouble accepts "NaN" and "Infinity", so finiteness is checked separately.
            if (!Double.isFinite(weights[i]) || weights[i] < 0) return null;

            total += weights[i];
        }

        // An all-zero cell is rejected, which keeps every blend's total positive.
        return total > 0 ? weights : null;
    }

    /**
     * The weights at a level and position: the row at the level, then interpolated between the
     * two positions bracketing {@code zone}.
     */
    private static double[] blend(TreeMap<Integer, double[][]> rows, double bladeLevel, double zone) {
        final double[][] cells = rowAt(rows, bladeLevel);

        // Find the POSITIONS bracketing the zone.
        int upper = 1;
        while (upper < POSITIONS.length - 1 && POSITIONS[upper] < zone) upper++;

        // upper stops at the last index. Zone 0.6 gives upper 2 (0.75), lower 1 (0.5) and t = 0.4.
        // Zone 0 gives t = 0.
        final int lower = upper - 1;

        final double t = (zone - POSITIONS[lower]) / (POSITIONS[upper] - POSITIONS[lower]);
        return lerp(cells[lower], cells[upper], Math.clamp(t, 0.0, 1.0));
    }

    /** The cells a level reads: clamped at both ends, interpolated between the bracketing levels. */
    private static double[][] rowAt(TreeMap<Integer, double[][]> rows, double bladeLevel) {
        // Example: with rows at 5 and 10, blade level 7.5 finds 5 and 10 and t = 0.5. An integer
        // level that is itself a key finds the same key twice.
        final Integer below = rows.floorKey((int) Math.floor(bladeLevel));
        final Integer above = rows.ceilingKey((int) Math.ceil(bladeLevel));

        // Below the first key the first row holds. Above the last key the floor key, the last row,
        // holds.
        if (below == null) return rows.firstEntry().getValue();
        if (above == null || below.equals(above)) return rows.get(below);

        final double t = (bladeLevel - below) / (above - below);
        final double[][] lower = rows.get(below);
        final double[][] upper = rows.get(above);

        final double[][] cells = new double[POSITIONS.length][];
        // This builds new arrays, so the parsed rows stay unchanged.
        for (int i = 0; i < POSITIONS.length; i++) cells[i] = lerp(lower[i], upper[i], t);

        return cells;
    }

    private static double[] lerp(double[] a, double[] b, double t) {
        final double[] out = new double[TIER_COUNT];

        for (int i = 0; i < TIER_COUNT; i++) out[i] = a[i] + (b[i] - a[i]) * t;

        return out;
    }
}
