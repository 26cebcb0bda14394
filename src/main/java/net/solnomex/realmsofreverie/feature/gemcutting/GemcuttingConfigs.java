/*
 * Declares the server-side gemcutting settings as one NeoForge config spec, built in a single
 * static block where each value is defined right after the comment that is written above it in the
 * TOML. The public fields are live handles that gameplay code reads with get() when it needs them;
 * the quality roll, for example, reads SKILL and QUALITY_WEIGHTS together on each call. Defaults
 * and allowed bounds appear only in the define calls, and SPEC is built last, once every handle
 * has been assigned.
 */
package net.solnomex.realmsofreverie.feature.gemcutting;

import harmonised.pmmo.api.enums.EventType;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;
import net.solnomex.realmsofreverie.core.quality.LevelCurve;
import net.solnomex.realmsofreverie.core.quality.QualityWeights;

/**
 * Server-side Gemcutting tuning.
 */
public final class GemcuttingConfigs {

    /** The config file's on-disk name. */
    public static final String FILE_NAME = "realmsofreverie-gemcutting-server.toml";

    /**
     * Default xp multipliers by quality, as {@code level=multiplier} points (crude -1,
     * standard 0, fine 1, superior 2, exquisite 3, masterwork 4).
     */
    public static final List<String> DEFAULT_XP_MULTIPLIERS = List.of(
            "-1=0.75",
            "0=1.0", "1=1.5", "2=2.0", "3=5.0", "4=10.0");

    /**
     * Handles are assigned once in the static block below, so a later read with get() reflects the
     * loaded or reloaded file rather than a value cached here.
     */
    public static final ModConfigSpec.ConfigValue<String> SKILL;
    /**
     * Kept as raw strings; QualityWeights parses the rows when a roll happens, not when the config
     * loads.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> QUALITY_WEIGHTS;
    /**
     * A perfect cut always rates 1.0, so only the great and good ratings are configurable; the
     * good bound stops at 0.99, which keeps a good cut rated below a perfect one.
     */
    public static final ModConfigSpec.DoubleValue GREAT_CUT_WEIGHT;
    public static final ModConfigSpec.DoubleValue GOOD_CUT_WEIGHT;
    /**
     * Both ends are fractions of the current stone: at the defaults a 1000 stone has its band at
     * 800 to 900 with the centre at 850, and a 500 stone has it at 400 to 450.
     */
    public static final ModConfigSpec.DoubleValue SAFE_BAND_LOW;
    public static final ModConfigSpec.DoubleValue SAFE_BAND_HIGH;
    /**
     * At the defaults on a 1000 stone the perfect fraction alone gives a half-width of 15 units
     * and the great fraction 35; PERFECT_BAND_MINIMUM is a floor in the same units.
     */
    public static final ModConfigSpec.DoubleValue PERFECT_BAND_FRACTION;
    public static final ModConfigSpec.DoubleValue GREAT_BAND_FRACTION;
    public static final ModConfigSpec.IntValue PERFECT_BAND_MINIMUM;
    /**
     * With CRACK_DEBT at 0, each shatter roll depends only on the current cut's severity, and
     * nothing carries over from earlier cuts.
     */
    public static final ModConfigSpec.DoubleValue BREAK_NOW_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue CRACK_DEBT;
    /**
     * At the defaults, a first miss on an uncracked stone rolls a 30% shatter (1.0 × 0.30), and it
     * banks 0.30 of cracks for later cuts.
     */
    public static final ModConfigSpec.DoubleValue OVERCUT_SEVERITY;
    public static final ModConfigSpec.IntValue MINIMUM_TRAVEL_TICKS;
    /**
     * Example at weight 0.5: ingredients at level 2 and a roll of 1 give 1.5, which rounds up to 2
     * half the time.
     */
    public static final ModConfigSpec.DoubleValue INGREDIENT_QUALITY_WEIGHT;
    public static final ModConfigSpec.BooleanValue AWARD_GEMCUTTING_XP;
    public static final ModConfigSpec.EnumValue<EventType> XP_EVENT;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> XP_MULTIPLIER_BY_QUALITY;
    public static final ModConfigSpec.DoubleValue XP_MINIGAME_BONUS;
    public static final ModConfigSpec SPEC;

    static {
        // Each b.comment attaches to the next define call, so a comment and its define must stay
        // together and in this order.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        b.comment(
                "Project MMO skill whose level selects the quality weights below. This may name a Project MMO",
                "skill group - a skill whose own json carries a groupFor map, such as",
                "groupFor: {\"intelligence\": 3, \"dexterity\": 1} - in which case the level used here is the weighted",
                "average of the member skills, normalised by the total weight. Weights need not sum to one: 3 and 1",
                "means the same as 0.75 and 0.25, and every member at 20 gives 20 whatever the weights are. Nested",
                "groups resolve the same way and a plain skill name works unchanged. Project MMO has no",
                "weighted-average level of its own, only its behaviour of splitting xp and requirements across a",
                "group's members, so this average is computed here from the same groupFor map.");
        // The default names a plain skill called gemcutting; the weighted group average described
        // above applies only when the configured name is a group.
        SKILL = b.define("gemcuttingSkill", "gemcutting");

        b.comment(
                "Quality outcome weights by effective gemcutting level and minigame band position. Same format and",
                "meaning as smithingQualityWeights, and the same defaults, so a cutter and a smith of equal level",
                "and equal performance roll the same quality spread. Each row is level = position:[weights], where",
                "the position is the mean cut rating: 0.0 is every cut rough, 1.0 is every cut perfect, and the",
                "four columns are 0.0, 0.5, 0.75 and 1.0. Six weights per cell in tier order crude, standard,",
                "fine, superior, exquisite, masterwork.");
        // The defaults are the shared QualityWeights rows, every entry must pass
        // QualityWeights.isRow, and the supplier provides the first default row as the value for a
        // newly added entry.
        QUALITY_WEIGHTS = b.defineList("gemcuttingQualityWeights", QualityWeights.DEFAULT_ROWS,
                        () -> QualityWeights.DEFAULT_ROWS.get(0), QualityWeights::isRow);

        b.comment(
                "The stone starts at 1000 and a guide grows outward from the centre toward its edge at a constant",
                "speed, so a smaller stone gives less time. Cutting inside the safe band - these two fractions of",
                "the current stone - removes a controlled sliver with no risk and is graded perfect, great or good",
                "by distance from the band's centre. Cutting below the band is a rough cut: it scores nothing, and",
                "it is where the stone is at risk. Releasing above the band, or letting the guide reach the edge,",
                "is a miss: it rolls the overcut severity below and consumes no cut.");
        // The two ends are bounded separately, each within its own range.
        SAFE_BAND_LOW = b.defineInRange("gemcuttingSafeBandLow", 0.80, 0.30, 0.98);
        SAFE_BAND_HIGH = b.defineInRange("gemcuttingSafeBandHigh", 0.90, 0.31, 0.99);

        b.comment(
                "Perfect and great half-widths as fractions of the current stone, measured from the safe band's",
                "centre, so they shrink with the stone. The minimum keeps the perfect band hittable (in track",
                "units of 1000) however small the stone gets.");
        PERFECT_BAND_FRACTION = b.defineInRange("gemcuttingPerfectBandFraction", 0.015, 0.001, 0.2);
        GREAT_BAND_FRACTION = b.defineInRange("gemcuttingGreatBandFraction", 0.035, 0.001, 0.4);
        // An integer in track units, unlike the two fractions above.
        PERFECT_BAND_MINIMUM = b.defineInRange("gemcuttingPerfectBandMinimum", 20, 1, 500);

        b.comment(
                "A cut's rating is 1.0 for perfect and these for great and good; a rough cut below the safe band",
                "rates zero. The score that selects quality is the mean rating over the recipe's cuts, and the",
                "overall grade shown on completion uses these same two values as its great and good thresholds.");
        // These two values also serve as the great and good thresholds of the overall grade shown
        // on completion.
        GREAT_CUT_WEIGHT = b.defineInRange("gemcuttingGreatCutWeight", 0.80, 0.00, 1.00);
        GOOD_CUT_WEIGHT = b.defineInRange("gemcuttingGoodCutWeight", 0.60, 0.00, 0.99);

        b.comment(
                "Every cut rolls to shatter with chance = breakNow * severity + cracks * crackDebt, where severity",
                "is how far below the safe band the cut landed (0 inside it, 1 at a cut to nothing). A cut that",
                "survives banks its severity as cracks, so taking too much off early makes every later cut more",
                "fragile - the stone remembers. At the defaults a cut straight from 1000 down to 350 is a 56%",
                "shatter, while a cut inside the safe band never rolls at all.");
        // At 0 a cut below the band never shatters on its own severity; only banked cracks can
        // break the stone then.
        BREAK_NOW_MULTIPLIER = b.defineInRange("gemcuttingBreakNowMultiplier", 1.00, 0.00, 2.00);
        CRACK_DEBT = b.defineInRange("gemcuttingCrackDebt", 0.30, 0.00, 2.00);

        b.comment(
                "A miss - releasing above the safe band or letting the guide run out at the stone's edge - rolls",
                "and banks this severity exactly like a cut below the band, so repeated misses escalate through",
                "the same crack debt.");
        // At 0 a miss neither rolls nor adds cracks.
        OVERCUT_SEVERITY = b.defineInRange("gemcuttingOvercutSeverity", 0.30, 0.00, 1.00);

        b.comment(
                "Travel time scales with the stone (grow_ticks is for a full 1000 stone) but never drops below",
                "this many ticks, so a stone whittled small stays reactable.");
        // Bounded 1 to 100, so travel time always stays positive.
        MINIMUM_TRAVEL_TICKS = b.defineInRange("gemcuttingMinimumTravelTicks", 10, 1, 100);

        b.comment(
                "When the ingredients of a quality recipe already carry quality, the result's quality level is this",
                "fraction of the ingredients' level plus the rest from the skill-and-score roll, then rounded like",
                "QualityAPI's crafting table: the fraction above the whole level is the chance to round up. The",
                "ingredients' level follows QualityAPI's craftInheritance setting - highest, lowest or average of",
                "the ingredients that carry quality; none ignores them. 0 here ignores ingredient quality entirely,",
                "1 inherits it exactly and ignores the minigame.");
        INGREDIENT_QUALITY_WEIGHT = b.defineInRange("gemcuttingIngredientQualityWeight", 0.5, 0.0, 1.0);

        b.comment(
                "If true, finishing a cut awards the cut item's Project MMO xp map to the cutter. Awards go through",
                "Project MMO's own pipeline, so if a skill named in that map is a group, Project MMO distributes",
                "the xp across the group's members by their weights; a skill that is not a group is awarded",
                "directly. That split is Project MMO's and needs nothing here.");
        // When false, only the xp payout below is skipped; quality and shatter still apply.
        AWARD_GEMCUTTING_XP = b.define("awardGemcuttingXp", true);

        b.comment(
                "Which Project MMO event type the cut item's xp values are read from. Per-item xp values live in",
                "the modpack's Project MMO data, not here; this only picks which of that item's maps to pay out.");
        // Stored in the file by enum name; defaults to CRAFT.
        XP_EVENT = b.defineEnum("gemcuttingXpEvent", EventType.CRAFT);

        b.comment(
                "Multiplier applied to the item's Project MMO xp by the quality cut, as quality=multiplier points",
                "(crude -1, standard 0, fine 1, superior 2, exquisite 3, masterwork 4).");
        // Each entry must pass LevelCurve.isPoint; a newly added entry starts as "0=1.0", standard
        // quality at 1x. With the defaults, a superior result (level 2) pays twice the item's base
        // xp.
        XP_MULTIPLIER_BY_QUALITY = b.defineList("gemcuttingXpMultiplierByQuality", DEFAULT_XP_MULTIPLIERS,
                () -> "0=1.0", LevelCurve::isPoint);
        b.comment(
                "Extra xp for a well-cut gem, on top of the quality multiplier: at 0.3 a flawless cut pays 30% more",
                "than one that rated every cut rough. Recipes with no minigame pay the quality", "multiplier alone.");
        // The upper bound of 5.0 caps the bonus at five times the extra xp.
        XP_MINIGAME_BONUS = b.defineInRange("gemcuttingXpMinigameBonus", 0.3, 0.0, 5.0);

        // build() must come after every define, because the spec holds only the values defined
        // before it.
        SPEC = b.build();
    }

    private GemcuttingConfigs() {
    }
}
