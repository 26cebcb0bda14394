package net.solnomex.realmsofreverie.feature.parkour;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Server config for {@link ParkourFeature}. Written to
 * {@code realmsofreverie-parkour-server.toml} in the world's serverconfig directory.
 *
 * <p>Each action earns exactly one of {@link #LAND_SKILL} and {@link #WATER_SKILL}: the water
 * skill for water actions, otherwise the land one.
 */
public final class ParkourConfigs {

    /**
     * ParkourFeature passes this name to registerConfig. Renaming it means an existing server no
     * longer reads its old file and starts from defaults.
     */
    public static final String FILE_NAME = "realmsofreverie-parkour-server.toml";

    public static final ModConfigSpec.ConfigValue<String> LAND_SKILL;
    public static final ModConfigSpec.ConfigValue<String> WATER_SKILL;
    public static final ModConfigSpec.DoubleValue XP_PER_HUNDRED_STAMINA_SPENT;

    public static final ModConfigSpec SPEC;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.comment("Project MMO Skill to use for unlocking Parcool Actions on land.");
        LAND_SKILL = builder.define("parcoolLandSkill", "acrobatics");

        builder.comment("Project MMO Skill to use for unlocking Parcool Actions in water.");
        WATER_SKILL = builder.define("parcoolWaterSkill", "swimming");

        builder.comment(
                "Project MMO XP awarded per 100 Paraglider stamina spent on ParCool actions.",
                "Water actions (fast swim) award parcoolWaterSkill, everything else parcoolLandSkill.",
                "Only stamina actually taken counts, so creative and an empty wheel earn nothing.",
                "Set to 0 to disable.");
        // The rate is per 100 stamina, so the default 20.0 gives 0.2 XP per stamina point.
        // Spending 250 stamina earns 50 XP. Any value of 0 makes accrue return before anything is
        // pooled.
        XP_PER_HUNDRED_STAMINA_SPENT = builder.defineInRange("xpPerHundredStaminaSpent", 20.0, 0.0, 10_000.0);

        // Build only after every define, or the later keys are left out of the spec.
        SPEC = builder.build();
    }

    private ParkourConfigs() {
    }
}
