package net.solnomex.realmsofreverie.feature.gemcutting;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.solnomex.realmsofreverie.core.quality.QualityWeights;
import net.solnomex.realmsofreverie.core.skill.PmmoSkills;

/**
 * What the player's gemcutting skill buys on the cutting side: the quality roll,
 * computed from the player's own level.
 */
public final class GemcuttingSkill {
    private GemcuttingSkill() {
    }

    /**
     * Rolls a quality tier level for a finished gem from the player's effective
     * gemcutting level (floored at 0) and {@code bandPosition}, the mean cut rating
     * in [0, 1].
     */
    public static int rollQualityLevel(Player player, double bandPosition, RandomSource random) {
        // The level is clamped so that a negative effective level is treated as 0.
        double level = Math.max(0, PmmoSkills.effectiveLevel(player, GemcuttingConfigs.SKILL.get()));
        // Both config values are read on every call, so a changed server config applies from the
        // next roll.
        return QualityWeights.rollTierLevel(GemcuttingConfigs.QUALITY_WEIGHTS.get(), level, bandPosition, random);
    }
}
