/*
 * Defines the market section of the server config: a flag for showing crate worth in tooltips, and
 * a list of level=multiplier points. It also converts that list into a multiplier for a quality
 * level through LevelCurve. define must run before any static value is read, because
 * SHOW_CRATE_WORTH and QUALITY_VALUE_MULTIPLIERS stay null until it assigns them.
 */
package net.solnomex.realmsofreverie.feature.market;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;
import net.solnomex.realmsofreverie.core.quality.LevelCurve;

/**
 * Server-side configuration for the Market feature. Contributed to the server spec via
 * {@link net.solnomex.realmsofreverie.core.config.ServerConfigs#contribute}.
 */
public final class MarketConfigs {
    /**
     * The defaults range from crude goods (level -1) at 0.75, through standard at 1.0, up to
     * masterwork (level 4) at 5.0.
     */
    public static final List<String> DEFAULT_QUALITY_VALUE_MULTIPLIERS = List.of(
            "-1=0.75", "0=1.0", "1=1.5", "2=2.0", "3=3.0", "4=5.0");

    public static ModConfigSpec.BooleanValue SHOW_CRATE_WORTH;
    public static ModConfigSpec.ConfigValue<List<? extends String>> QUALITY_VALUE_MULTIPLIERS;

    private MarketConfigs() {
    }

    public static void define(ModConfigSpec.Builder builder) {
        builder.push("Realms of Reverie - Market");

        builder.comment("Whether crates reveal what their contents are worth in their tooltip. Disable so players learn",
                "values by trading. Server-side so clients cannot override it.");
        SHOW_CRATE_WORTH = builder.define("showCrateWorth", true);

        builder.comment("Multiplier applied to a crate's value by the QualityAPI level of the goods packed in it, as",
                "level=multiplier points; levels between two points are interpolated and levels outside them take",
                "the nearest point. Level 0 is standard (and goods with no quality at all), -1 is crude, 1 fine,",
                "2 superior, 3 exquisite, 4 masterwork. Same format as the gemcutting and smithing XP curves.");
        QUALITY_VALUE_MULTIPLIERS = builder.defineList("qualityValueMultipliers",
                DEFAULT_QUALITY_VALUE_MULTIPLIERS,
                () -> DEFAULT_QUALITY_VALUE_MULTIPLIERS.get(1),
                LevelCurve::isPoint);

        builder.pop();
    }

    public static double qualityValueMultiplier(int qualityLevel) {
        List<? extends String> points = QUALITY_VALUE_MULTIPLIERS.get();
        // An empty configured list falls back to the defaults, so valueAt always has points to
        // work from. With the defaults, a level 0 good gives 1.0 and a level 3 good gives 3.0.
        return LevelCurve.valueAt(points.isEmpty() ? DEFAULT_QUALITY_VALUE_MULTIPLIERS : points, qualityLevel);
    }
}
