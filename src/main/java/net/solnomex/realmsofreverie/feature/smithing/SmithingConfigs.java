/*
 * Builds the smithing server config spec in a single static initializer. Each builder.comment text
 * attaches to the next define call, and each value handle that define returns is stored in a
 * public final field that other smithing code reads at run time. List settings hold level=value
 * style strings, and each entry is checked by QualityWeights::isRow or LevelCurve::isPoint.
 * Numeric settings are held to their defineInRange bounds. SPEC is built last, after every field
 * is assigned, and SmithingFeature registers it as a SERVER config under FILE_NAME.
 */
package net.solnomex.realmsofreverie.feature.smithing;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;
import net.solnomex.realmsofreverie.core.quality.LevelCurve;
import net.solnomex.realmsofreverie.core.quality.QualityWeights;

public final class SmithingConfigs {

    private SmithingConfigs() {}

    /**
     * As a SERVER config this file lives with each world's save and is synced to clients, so its
     * values are unavailable until a world loads.
     */
    public static final String FILE_NAME = "realmsofreverie-smithing-server.toml";

    public static final ModConfigSpec.ConfigValue<String> SKILL;
    /**
     * Keys are quality levels -1 through 5: a masterwork forge, key 4, multiplies the item's xp by
     * 10.0, and a celestial one, key 5, by 100.0.
     */
    public static final List<String> DEFAULT_XP_MULTIPLIERS =
            List.of("-1=0.75", "0=1.0", "1=1.5", "2=2.0", "3=5.0", "4=10.0", "5=100.0");
    /**
     * Keys are effective levels. A level-12 smith falls between the 10 and 15 points and gets
     * 0.003 + 2/5 × (0.01 − 0.003) = 0.0058, and level 20 onwards stays at 0.03. The 9=0.0 point
     * pins level 9 to zero, so the ramp starts at 10.
     */
    public static final List<String> DEFAULT_CELESTIAL_CHANCES =
            List.of("9=0.0", "10=0.003", "15=0.01", "19=0.02", "20=0.03");

    public static final ModConfigSpec.ConfigValue<List<? extends String>> QUALITY_WEIGHTS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> CELESTIAL_CHANCE_BY_LEVEL;
    public static final ModConfigSpec.DoubleValue INGREDIENT_QUALITY_WEIGHT;
    public static final ModConfigSpec.DoubleValue GREAT_STRIKE_WEIGHT;
    public static final ModConfigSpec.DoubleValue GOOD_STRIKE_WEIGHT;
    public static final ModConfigSpec.IntValue PERFECT_BAND_MINIMUM;
    public static final ModConfigSpec.IntValue SWEEP_TICKS_PER_EXTRA_STRIKE;
    public static final ModConfigSpec.DoubleValue BOUNCE_SPEED_BOOST;
    public static final ModConfigSpec.DoubleValue BOUNCE_SPEED_MAX;
    public static final ModConfigSpec.DoubleValue PERFECT_BAND_SHRINK;
    public static final ModConfigSpec.DoubleValue GREAT_BAND_SHRINK;
    public static final ModConfigSpec.DoubleValue MISS_PENALTY;
    public static final ModConfigSpec.BooleanValue AWARD_SMITHING_XP;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> XP_MULTIPLIER_BY_QUALITY;
    public static final ModConfigSpec.DoubleValue XP_MINIGAME_BONUS;
    public static final ModConfigSpec.IntValue HEATED_INGOT_COOL_SECONDS;
    public static final ModConfigSpec.DoubleValue HEAT_ZONE_BONUS;
    public static final ModConfigSpec.DoubleValue HEAT_ZONE_PENALTY;

    public static final ModConfigSpec SPEC;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.comment(
                "Project MMO skill whose level, plus the forge quality attribute, selects the quality weights",
                "below. This may name a Project MMO skill group - a skill whose own json carries a groupFor map,",
                "such as groupFor: {\"strength\": 0.75, \"endurance\": 0.25} - in which case the level used here is",
                "the weighted average of the member skills, normalised by the total weight. Both members at 20",
                "gives 20 whatever the weights are, and nested groups resolve the same way. A plain skill name",
                "works unchanged. Awarded xp is separate: it goes through Project MMO's own pipeline, which",
                "splits an award across a group's members by weight on its own.");
        SKILL = builder.define("smithingSkill", "smithing");

        builder.comment(
                "Quality outcome weights by effective smithing level and minigame band position. Effective level",
                "is the Project MMO smithing level plus the forge quality attribute (0 to 3), so the rows run to",
                "23. Each row is level = position:[weights], with exactly four positions 0.0 (every strike in the",
                "outer band), 0.5 (all great), 0.75 and 1.0 (all perfect), and six weights per cell in tier order",
                "crude, standard, fine, superior, exquisite, masterwork. Weights are normalised on use. A forge",
                "blends the two nearest rows by level and the two nearest positions by score, linearly per tier,",
                "then rolls one tier from the result. That is why a single cell can hold fine, superior, exquisite",
                "and masterwork at once, which a single quality number never could.",
                "Defaults: typical play is fine from 4 through 13 and superior from 14; masterwork on a perfect",
                "forge is 2% at 8, 6% at 10, 59% at 20 and 75% at 23; exquisite stays uncommon off a perfect forge.");
        // The third argument supplies the entry a config editor adds to the list, here the first
        // default row, and every entry must pass QualityWeights::isRow.
        QUALITY_WEIGHTS = builder.defineList("smithingQualityWeights", QualityWeights.DEFAULT_ROWS,
                () -> QualityWeights.DEFAULT_ROWS.get(0), QualityWeights::isRow);

        builder.comment(
                "Chance that a forge scoring 1.0 (100%) is celestial, as level=chance",
                "points on the effective smithing level rounded down, blended linearly between points and held",
                "flat past the last one. Celestial sits outside the weights above and any other forge never rolls",
                "it. Defaults: 0 below 10, 0.3% at 10 rising to 1% at 15 and 2% at 19, then 3% from 20 on.");
        // An editor-added entry starts as 10=0.003, and each entry must pass LevelCurve::isPoint.
        CELESTIAL_CHANCE_BY_LEVEL = builder.defineList("smithingCelestialChanceByLevel", DEFAULT_CELESTIAL_CHANCES,
                () -> "10=0.003", LevelCurve::isPoint);

        builder.comment(
                "When the ingredients of a quality recipe already carry quality, the result's quality level is this",
                "fraction of the ingredients' level plus the rest from the skill-and-score roll, then rounded like",
                "QualityAPI's crafting table: the fraction above the whole level is the chance to round up. The",
                "ingredients' level follows QualityAPI's craftInheritance setting - highest, lowest or average of",
                "the ingredients that carry quality; none ignores them. A celestial roll is never blended down.",
                "0 here ignores ingredient quality entirely, 1 inherits it exactly and ignores the minigame.");
        // Worked case at 0.5: ingredients at level 2 and a roll of 4 blend to 0.5 × 2 + 0.5 × 4 =
        // 3.0. Ingredients at 2 and a roll of 3 give 2.5, which is a 50% chance of rounding up to
        // 3.
        INGREDIENT_QUALITY_WEIGHT = builder.defineInRange("smithingIngredientQualityWeight", 0.5, 0, 1);

        builder.comment(
                "The strike zone has three nested bands around its centre: perfect (inner 20% of the zone), great",
                "(out to 53%) and good (the rest); anything outside is a miss. A forge scores the average of its strikes, where a",
                "perfect strike is 1.0 and these set the other two, so a clean forge reads as a percentage the",
                "player can reason about: all good is 60%, all great 80%, all perfect 100%. That score is",
                "rescaled internally to a band position where all-good is 0.0 and all-perfect is 1.0, which is",
                "what the quality weights above are indexed by; they never see the raw percentage.");
        // Bounded 0 to 1, so a great strike never scores above a perfect one.
        GREAT_STRIKE_WEIGHT = builder.defineInRange("smithingGreatStrikeWeight", 0.8, 0, 1);
        // Capped at 0.99 rather than 1, so the good weight stays strictly below a perfect strike's
        // 1.0 and the span from all-good to all-perfect never shrinks to zero width. At the
        // defaults that span is 1.0 − 0.6 = 0.4, and an all-great forge at 0.8 sits at position
        // (0.8 − 0.6) / 0.4 = 0.5.
        GOOD_STRIKE_WEIGHT = builder.defineInRange("smithingGoodStrikeWeight", 0.6, 0, 0.99);

        builder.comment(
                "How much the inner bands tighten with every strike a forge lands, compounding. The outer zone",
                "shrinks too, but from the recipe's own zone_shrink, so a long forge gets harder in a way the",
                "player can see: the perfect band closes fast, great noticeably, and the zone itself barely at",
                "all. Over six strikes the defaults take the perfect band from 32 track units to 20 while the",
                "zone only goes from 160 to 145.");
        // Worked case at 0.90 with the default 32-unit perfect band: 32 × 0.9^4 ≈ 21.0 stays above
        // the 20-unit floor, while 32 × 0.9^5 ≈ 18.9 is held at 20. The lower bound of 0.5 means a
        // single strike can at most halve a band.
        PERFECT_BAND_SHRINK = builder.defineInRange("smithingPerfectBandShrink", 0.90, 0.5, 1);
        // At 0.94 the great band keeps 0.94^6 ≈ 69% of its width after six strikes, against 0.9^6
        // ≈ 53% for the perfect band before its floor applies.
        GREAT_BAND_SHRINK = builder.defineInRange("smithingGreatBandShrink", 0.94, 0.5, 1);

        builder.comment(
                "The perfect band never shrinks below this many track units (of 1000), however many strikes have",
                "landed or how cold the metal was. This is what keeps the hardest forge in the game hittable on",
                "purpose rather than by luck. At the defaults a three- or four-strike forge never reaches it;",
                "only the last two or three strikes of a six-strike forge do, so the band still visibly shrinks",
                "for the first four strikes of even the longest forge.");
        // Units are thousandths of the track, so the default 20 is 2% of it. The range 1 to 500
        // keeps the floor above zero and no wider than half the track.
        PERFECT_BAND_MINIMUM = builder.defineInRange("smithingPerfectBandMinimum", 20, 1, 500);

        builder.comment(
                "Extra sweep ticks added for every required strike beyond three, so a long forge is slower and",
                "more deliberate rather than faster and luckier. A six-strike forge at the default gains 15 ticks,",
                "which together with the perfect-band floor gives its final strike about the same margin as the",
                "first strike of a short one.");
        // A value of 0 disables the slowdown; at the default a four-strike forge gains (4 − 3) × 5
        // = 5 ticks.
        SWEEP_TICKS_PER_EXTRA_STRIKE = builder.defineInRange("smithingSweepTicksPerExtraStrike", 5, 0, 50);

        builder.comment(
                "Marker speed multiplier compounded at every wall bounce since the last strike, so waiting for",
                "the perfect pass means chasing a faster and faster marker. Every strike, hit or miss, resets",
                "the speed to the sweep's base. 1.0 disables the speed-up.");
        // Worked case at the defaults: after five bounces the multiplier is 1.08^5 ≈ 1.47, and a
        // sixth would give about 1.59, so it is held at the 1.5 cap.
        BOUNCE_SPEED_BOOST = builder.defineInRange("smithingBounceSpeedBoost", 1.08, 1, 2);
        builder.comment(
                "Cap on the compounded bounce multiplier, so a long hesitation never makes the marker unreadable.",
                "At the defaults the cap is reached after about five bounces.");
        // Bounded 1 to 4; a cap of 1.0 disables the speed-up by itself, whatever the boost is set
        // to.
        BOUNCE_SPEED_MAX = builder.defineInRange("smithingBounceSpeedMax", 1.5, 1, 4);

        builder.comment(
                "Subtracted from the forge's average strike score per missed strike, after the average is taken,",
                "so two misses on a 0.85 average leave 0.75. The score bottoms out at zero and stays there, so",
                "past a certain point further misses cost nothing and a smith can never forge below what their",
                "own level guarantees. Because a clean forge only ranges from the good-strike weight up to 1.0,",
                "a miss is worth more than it looks: at 0.05 against the default weights it costs an eighth of",
                "the quality band. Misses never consume a strike, so a sloppy forge also takes longer and costs",
                "more hammer durability.");
        // Worked case at the defaults: the quality band spans 1.0 − 0.6 = 0.4, so one 0.05 miss
        // moves the band position by 0.05 / 0.4 = 0.125 of the band.
        MISS_PENALTY = builder.defineInRange("smithingMissPenalty", 0.05, 0, 1);

        builder.comment(
                "If true, completing a forge awards the result item's Project MMO SMELT xp map to the smith,",
                "scaled by the quality forged (see smithingXpMultiplierByQuality) and by how well the minigame",
                "went (see smithingXpMinigameBonus). SMELT is used because that is what the pack's item xp data",
                "is keyed on.");
        AWARD_SMITHING_XP = builder.define("awardSmithingXp", true);

        builder.comment(
                "Multiplier applied to the item's Project MMO xp by the quality forged, as quality=multiplier",
                "points (crude -1, standard 0, fine 1, superior 2, exquisite 3, masterwork 4, celestial 5). Per-item xp",
                "values themselves live in the modpack, not here; this only scales them.");
        // Entries use the same level=value point format as the celestial curve and must pass
        // LevelCurve::isPoint; an editor-added entry starts as 0=1.0.
        XP_MULTIPLIER_BY_QUALITY = builder.defineList("smithingXpMultiplierByQuality", DEFAULT_XP_MULTIPLIERS,
                () -> "0=1.0", LevelCurve::isPoint);

        builder.comment(
                "Extra xp for a well-played forge, on top of the quality multiplier: at 0.3 a flawless forge",
                "pays 30% more than a forge that landed every strike in the outer band. Recipes with no",
                "minigame pay the quality multiplier alone.");
        // The upper bound of 5 means a flawless forge pays at most six times what a forge with
        // every strike in the outer band pays.
        XP_MINIGAME_BONUS = builder.defineInRange("smithingXpMinigameBonus", 0.3, 0, 5);

        builder.comment(
                "Seconds a heated ingot stays hot while carried before reverting to its cold form. The timer",
                "starts the first tick it sits in a player's inventory, is rounded up to the next 5 seconds so",
                "ingots pulled together stack together. The anvil checks its grid once a second and cools",
                "expired ingots too, but not while a forge is in progress.");
        // Bounded from 5 seconds to one hour, and the lower bound equals the 5-second rounding
        // step the timer uses.
        HEATED_INGOT_COOL_SECONDS = builder.defineInRange("heatedIngotCoolSeconds", 90, 5, 3600);

        builder.comment(
                "How much the heat left in the ingots widens or narrows the strike zone, giving the cool timer",
                "a reason to matter beyond the deadline. Working white-hot metal widens the zone by the bonus,",
                "dull red narrows it by the penalty, and the middle phase is unchanged; the two phases between",
                "get half. The forge averages the heat of every heated ingot in the grid when it starts, so one",
                "cold ingot in a batch drags the whole piece down. The ingot tooltip names the phase and its",
                "effect, so the player can see the trade before committing.");
        // Both are bounded 0 to 1. At the defaults, white-hot metal widens the zone by 0.15 and
        // dull red narrows it by 0.15, while the two phases between change it by 0.075 each way.
        HEAT_ZONE_BONUS = builder.defineInRange("smithingHeatZoneBonus", 0.15, 0, 1);
        HEAT_ZONE_PENALTY = builder.defineInRange("smithingHeatZonePenalty", 0.15, 0, 1);

        // The spec is built only after every value above has been defined, so it covers all of
        // them.
        SPEC = builder.build();
    }
}
