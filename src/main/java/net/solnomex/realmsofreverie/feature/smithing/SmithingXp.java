package net.solnomex.realmsofreverie.feature.smithing;

import harmonised.pmmo.api.APIUtils;
import harmonised.pmmo.api.enums.EventType;
import harmonised.pmmo.core.Core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.LogicalSide;
import net.solnomex.quality_api.api.Qualities;
import net.solnomex.realmsofreverie.core.quality.LevelCurve;

/**
 * Grants the forger PMMO smelt XP scaled by the piece's quality tier and the minigame score.
 *
 * <p>The XP is the value from PMMO's smelt award map scaled per skill by the quality multiplier and
 * the minigame play bonus, multiplied by the stack size, then awarded server-side.
 */
public final class SmithingXp {

    private SmithingXp() {}

    /**
     * Awards {@code smelt} XP to the smith for a forged item, scaled by its quality tier and the minigame
     * score. No-ops for an empty item, when XP awarding is disabled, or when PMMO awards nothing.
     *
     * @param minigameScore the forge minigame's score ({@code 0..1}); drives the play bonus
     */
    public static void awardForForge(ServerPlayer smith, ItemStack forged, double minigameScore) {
        if (forged.isEmpty() || !SmithingConfigs.AWARD_SMITHING_XP.get()) {
            return;
        }

        // A multiplier of zero or below means no XP, so the PMMO lookup is skipped.
        final double multiplier = qualityMultiplier(Qualities.level(forged)) * playBonus(minigameScore);
        if (multiplier <= 0.0) {
            return;
        }

        final Map<String, Long> awarded = new HashMap<>();
        APIUtils.getXpAwardMap(forged, EventType.SMELT, LogicalSide.SERVER, smith).forEach((skill, xp) -> {
            // Rounding happens per item before multiplying by the count. For example, xp 3 × 1.5
            // rounds to 5, and a stack of 4 gives 20 rather than 18.
            final long scaled = Math.round(xp * multiplier) * forged.getCount();
            // Skills whose scaled XP rounds to zero or below are left out of the award.
            if (scaled > 0) {
                awarded.put(skill, scaled);
            }
        });

        // Skips the award call entirely when no skill earned anything.
        if (!awarded.isEmpty()) {
            Core.get(LogicalSide.SERVER).awardXP(List.of(smith), awarded);
        }
    }

    /** How much a minigame score boosts XP: a perfect run pays {@code (1 + SmithingConfigs.XP_MINIGAME_BONUS)}x; a miss pays base. */
    private static double playBonus(double minigameScore) {
        // The score is clamped, so out-of-range input never exceeds the perfect-run bonus. With a
        // bonus of 0.5 and a score of 0.6, XP is 1.3x.
        return 1.0 + Math.clamp(minigameScore, 0.0, 1.0) * SmithingConfigs.XP_MINIGAME_BONUS.get();
    }

    /**
     * Reads the XP multiplier off the configured curve at the piece's quality tier level.
     */
    private static double qualityMultiplier(int qualityLevel) {
        final List<? extends String> points = SmithingConfigs.XP_MULTIPLIER_BY_QUALITY.get();
        // Fall back to the default multipliers owned by SmithingConfigs for an empty list.
        return LevelCurve.valueAt(points.isEmpty() ? SmithingConfigs.DEFAULT_XP_MULTIPLIERS : points, qualityLevel);
    }
}
