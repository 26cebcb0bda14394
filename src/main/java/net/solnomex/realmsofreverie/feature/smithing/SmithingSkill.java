package net.solnomex.realmsofreverie.feature.smithing;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.solnomex.realmsofreverie.core.quality.LevelCurve;
import net.solnomex.realmsofreverie.core.quality.QualityWeights;
import net.solnomex.realmsofreverie.core.skill.PmmoSkills;

/**
 * The Smithing PMMO crafting skill: a forge's result is rolled against the player's effective Smithing
 * level and a level-attuned quality.
 *
 * <p>The Celestial tier is reached only through a Perfect Forge and a level-scaled
 * {@linkplain #celestialChance chance}. Effective level = the PMMO crafting skill + the per-player
 * forge quality attribute.
 */
public final class SmithingSkill {

    /** The quality tier level of Celestial. */
    public static final int CELESTIAL_TIER_LEVEL = 5;

    private SmithingSkill() {}

    /**
     * The player's effective Smithing level: the PMMO crafting skill plus the per-player
     * forge quality attribute. Never negative.
     */
    private static double effectiveLevel(Player player) {
        final double base = PmmoSkills.effectiveLevel(player, SmithingConfigs.SKILL.get());
        // The attribute can be negative, so the sum is clamped. The Celestial curve and the weight
        // roll only ever see levels of 0 or above.
        return Math.max(0.0, base + player.getAttributeValue(SmithingAttributes.FORGE_QUALITY));
    }

    /**
     * Rolls a forged piece's quality tier level.
     *
     * <p>A Perfect Forge lands the Celestial tier with the {@link #celestialChance level-scaled chance}.
     * Otherwise the tier is rolled off the level-attuned weight curves ({@link QualityWeights}).
     */
    public static int rollQualityLevel(Player player, double bandPosition, boolean perfectForge, RandomSource random) {
        final double level = effectiveLevel(player);
        // Short-circuit: a random value is drawn here only for a Perfect Forge. A Perfect Forge
        // that misses the chance falls through to the normal weighted roll.
        if (perfectForge && random.nextDouble() < celestialChance(level)) {
            return CELESTIAL_TIER_LEVEL;
        }
        return QualityWeights.rollTierLevel(SmithingConfigs.QUALITY_WEIGHTS.get(), level, bandPosition, random);
    }

    /** Chance a Perfect Forge lands the Celestial tier at the given effective level — the level-scaled Celestial config. */
    private static double celestialChance(double effectiveLevel) {
        // The curve is read at whole levels, so an effective level of 7.9 uses the chance for 7.
        return LevelCurve.valueAt(SmithingConfigs.CELESTIAL_CHANCE_BY_LEVEL.get(), (int) Math.floor(effectiveLevel));
    }
}
