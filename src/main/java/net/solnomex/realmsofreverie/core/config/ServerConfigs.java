/*
 * Declares the server configuration through one shared NeoForge ModConfigSpec builder. The static
 * initializer runs once, on the class's first use, and defines five sections in order, each
 * between a push and its matching pop, storing each value handle in a public static field.
 * contribute lets other features add their own sections to the same builder, and build turns
 * everything defined so far into the spec, so every contribute call has to happen before build.
 * Because calling contribute first initializes the class, the built-in sections always come before
 * contributed ones.
 */
package net.solnomex.realmsofreverie.core.config;

import java.util.List;
import java.util.function.Consumer;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ServerConfigs {
    /**
     * Mutable and shared by the static block, contribute and build; every definition lands in
     * whichever section is currently pushed on it.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * These are value handles, not values: each is assigned once in the static block below, and
     * callers read the current setting through its get method.
     */
    public static final ModConfigSpec.BooleanValue SMELTER_AWARD_SMELT_XP;
    public static final ModConfigSpec.BooleanValue SPAWNER_BREAK_DEACTIVATES;
    public static final ModConfigSpec.IntValue SPAWNER_INACTIVE_SECONDS;
    public static final ModConfigSpec.DoubleValue SPAWNER_BREAK_SLOWDOWN;
    public static final ModConfigSpec.IntValue RANGED_GEM_PROC_COOLDOWN_TICKS;
    public static final ModConfigSpec.BooleanValue PUFFISH_RESET_ENABLED;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> PUFFISH_RESET_TREES;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> PUFFISH_RESET_TAG_SWEEP;
    public static final ModConfigSpec.BooleanValue OVERGEARED_AWARD_FURNACE_SMELT_XP;
    public static final ModConfigSpec.BooleanValue OVERGEARED_AWARD_SMELT_XP;
    public static final ModConfigSpec.DoubleValue OVERGEARED_FORGING_QUALITY_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue FORGE_QUALITY_WELL_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue FORGE_QUALITY_EXPERT_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue FORGE_QUALITY_PERFECT_MULTIPLIER;
    public static final ModConfigSpec.IntValue FORGE_QUALITY_PERFECT_MIN_LEVEL;
    public static final ModConfigSpec.IntValue FORGE_QUALITY_MASTER_MIN_LEVEL;
    public static final ModConfigSpec.ConfigValue<String> FORGE_QUALITY_SKILL;

    static {
        // Each push opens a named section; the matching pop must come before the next push, or
        // later definitions would nest inside this section.
        BUILDER.push("Realms of Reverie - Gem Socket Settings");
        // A comment call attaches to the next value defined, so it must sit directly before that
        // define.
        BUILDER.comment(
                "Cooldown, in ticks, between Simply Swords gem on-hit powers triggering from an arrow fired",
                "by a socketed bow or crossbow. Simply Swords dispatches gem powers for melee hits itself, so only",
                "arrows need this. Arrows proc far more often than melee swings - a fast crossbow fires every 12",
                "ticks, and Multishot lands 3 arrows per shot - so this is the balance lever for ranged gem powers.",
                "The window is consumed per qualifying hit, including hits whose chance-gated power does not fire.",
                "Set to 0 to let every arrow proc."
        );
        // At 20 ticks per second, the default of 100 ticks is five seconds and the ceiling of
        // 12000 is ten minutes.
        RANGED_GEM_PROC_COOLDOWN_TICKS = BUILDER
                .defineInRange("rangedGemProcCooldownTicks", 100, 0, 12000);
        BUILDER.pop();


        BUILDER.push("Realms of Reverie - Spawner Settings");

        BUILDER.comment(
                "If true, a player breaking a monster spawner does not break it. Instead the spawner goes",
                "inactive (stops spawning, emits smoke particles) for spawnerInactiveSeconds, then reactivates.",
                "Breaking an already-inactive spawner refreshes the timer. Creative players break spawners normally.",
                "Applies to vanilla and Apothic Spawners alike."
        );
        SPAWNER_BREAK_DEACTIVATES = BUILDER
                .define("spawnerBreakDeactivates", true);

        BUILDER.comment("How many seconds a spawner stays inactive after being broken.");
        // The upper bound 7 * 24 * 60 * 60 = 604800 seconds is one week; the lower bound of 1
        // rules out a zero-length inactive window.
        SPAWNER_INACTIVE_SECONDS = BUILDER
                .defineInRange("spawnerInactiveSeconds", 300, 1, 7 * 24 * 60 * 60);

        BUILDER.comment(
                "How much slower spawners are to mine. Break speed is divided by (1 + this value):",
                "0 = vanilla speed, 1 = half speed, 4 = one-fifth speed. Applies to vanilla and Apothic spawners."
        );
        // The default of 7 divides break speed by 1 + 7 = 8, so a spawner takes eight times as
        // long to mine as in vanilla.
        SPAWNER_BREAK_SLOWDOWN = BUILDER
                .defineInRange("spawnerBreakSlowdown", 7.0D, 0.0D, 100.0D);
        BUILDER.pop();

        BUILDER.push("Realms of Reverie - Smelter Settings");
        BUILDER.comment(
                "If true, when a player places a raw ore into the Smelter's input slot, award that ore's PMMO",
                "SMELT XP directly to that player. Only items in the realmsofreverie:smelter_raw_ores item tag",
                "grant XP; that tag defaults to the c:ores and c:raw_materials convention tags, so new ore mods",
                "are picked up automatically as long as they tag their raw ores/ore blocks the standard way.",
                "Re-melting refined items (ingots, nuggets, tools, blocks made from them, etc.) never grants XP",
                "since those fall outside the tag. This is the only XP awarded anywhere in the Slag melting",
                "pipeline now \u2014 nothing is granted later for the finished melt, cast, or output."
        );
        SMELTER_AWARD_SMELT_XP = BUILDER
                .define("smelterAwardSmeltXp", true);
        BUILDER.pop();

        BUILDER.push("Realms of Reverie - Overgeared Settings");
        BUILDER.comment(
                "If true, each item an Overgeared alloy, casting or nether alloy smelter produces pays the",
                "player who placed the smelter that item's PMMO SMELT XP."
        );
        OVERGEARED_AWARD_FURNACE_SMELT_XP = BUILDER
                .define("overgearedAwardFurnaceSmeltXp", true);

        BUILDER.comment(
                "If true, each piece crafted on an Overgeared smithing anvil pays the smith the piece's PMMO",
                "SMELT XP, scaled by its forging quality (or, with no smith, the anvil's placer the plain XP).",
                "The forge quality upgrade roll happens either way."
        );
        OVERGEARED_AWARD_SMELT_XP = BUILDER
                .define("overgearedAwardSmeltXp", true);

        BUILDER.comment("Multiplies the anvil's quality-scaled SMELT XP. 0 turns the award off.");
        // Double.MAX_VALUE leaves the range open upward, so only negative multipliers are
        // rejected; the three tier multipliers below follow the same rule.
        OVERGEARED_FORGING_QUALITY_MULTIPLIER = BUILDER
                .defineInRange("overgearedForgingQualityMultiplier", 1.0D, 0.0D, Double.MAX_VALUE);

        BUILDER.comment(
                "Chance multipliers for rolling a crafted piece up one tier, times the smith's forge_quality",
                "attribute: WELL to EXPERT, EXPERT to PERFECT, PERFECT to MASTER (POOR to WELL uses 1).",
                "0 turns that tier's upgrade off."
        );
        FORGE_QUALITY_WELL_MULTIPLIER = BUILDER
                .defineInRange("forgeQualityWellMultiplier", 1.0D, 0.0D, Double.MAX_VALUE);
        FORGE_QUALITY_EXPERT_MULTIPLIER = BUILDER
                .defineInRange("forgeQualityExpertMultiplier", 1.0D, 0.0D, Double.MAX_VALUE);
        FORGE_QUALITY_PERFECT_MULTIPLIER = BUILDER
                .defineInRange("forgeQualityPerfectMultiplier", 1.0D, 0.0D, Double.MAX_VALUE);

        BUILDER.comment("The forgeQualitySkill level a smith needs to roll a piece up to PERFECT / MASTER. 0 = no gate.");
        // Integer.MAX_VALUE likewise leaves these level gates unbounded above; only negative
        // levels are refused.
        FORGE_QUALITY_PERFECT_MIN_LEVEL = BUILDER
                .defineInRange("forgeQualityPerfectMinLevel", 0, 0, Integer.MAX_VALUE);
        FORGE_QUALITY_MASTER_MIN_LEVEL = BUILDER
                .defineInRange("forgeQualityMasterMinLevel", 0, 0, Integer.MAX_VALUE);

        BUILDER.comment("The PMMO skill whose level the PERFECT and MASTER gates read.");
        // Only the value's type is checked, so any skill name is accepted when the config loads.
        FORGE_QUALITY_SKILL = BUILDER
                .define("forgeQualitySkill", "smithing");
        BUILDER.pop();

        BUILDER.push("Realms of Reverie - Puffish Skills Tree Reset");
        BUILDER.comment(
                "Master toggle for the Puffish Skills tree-reset-on-login system.",
                "When true, every entry in puffishResetTrees is checked at player login and any player whose",
                "last-applied version for that tree is lower than the configured version gets the tree reset",
                "(unlocked skills cleared, points refunded into the same earned-points pool). When false, no",
                "resets occur regardless of the puffishResetTrees list contents."
        );
        PUFFISH_RESET_ENABLED = BUILDER.define("puffishResetEnabled", false);

        BUILDER.comment(
                "Per-tree reset directives, one entry per Puffish Skills category to manage.",
                "Format: '<category-resource-location>=<version>' (example: 'realmsofreverie:acrobatics=2').",
                "Bump the version each time the tree's JSON definition changes in a way that should refund",
                "every player's existing allocations. A player is reset at login exactly once per version bump;",
                "subsequent logins at the same version are no-ops. Orphan skill IDs (nodes that were deleted or",
                "renamed) are logged at INFO before the reset so you can audit which schema changes hit players."
        );
        // The arguments are the default (an empty list), the entry supplied when a new element is
        // added, and the validator. The validator only checks that each element is a String
        // containing '=', so entries like 'a=b=c' or 'x=latest' also pass here.
        PUFFISH_RESET_TREES = BUILDER.defineList(
                "puffishResetTrees",
                List.of(),
                () -> "modid:tree_id=1",
                element -> element instanceof String s && s.contains("=")
        );

        BUILDER.comment(
                "Tag strings to strip from every player on login while puffishResetEnabled is true.",
                "Use this for tags that were once granted by a Puffish tag reward you have since deleted",
                "or whose tag string you renamed: Puffish only knows how to remove tags whose reward still",
                "exists in the current config, so deleted-reward tags become orphans on the player. Listing",
                "the old tag string here strips it on every subsequent login. Removal is idempotent; tags",
                "the player does not have are a no-op. Tags listed here should be ones that should never",
                "exist on a player again \u2014 if a tag is still legitimately granted by a current reward,",
                "do not list it (it would be stripped on every login)."
        );
        // Same shape as the tree list, but the validator rejects only non-strings and strings that
        // are empty or contain nothing but whitespace.
        PUFFISH_RESET_TAG_SWEEP = BUILDER.defineList(
                "puffishResetTagSweep",
                List.of(),
                () -> "modid.deprecated_tag",
                element -> element instanceof String s && !s.isBlank()
        );
        // Closes the last section, leaving the builder at its top level, where contributed
        // sections start.
        BUILDER.pop();
    }

    /**
     * Runs a feature's definer on the shared builder, so its section lands in the same spec.
     */
    public static void contribute(Consumer<ModConfigSpec.Builder> definer) {
        // The definer gets the live shared builder, so it should pair each push with a pop.
        // Anything it defines after build has run is not part of the spec that build returned.
        definer.accept(BUILDER);
    }

    public static ModConfigSpec build() {
        // Builds from everything defined so far on the shared builder: the static sections plus
        // the sections added by each earlier contribute call.
        return BUILDER.build();
    }

}
