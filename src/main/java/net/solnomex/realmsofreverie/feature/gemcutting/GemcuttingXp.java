package net.solnomex.realmsofreverie.feature.gemcutting;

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
 * Routes a cut gem's source-event PMMO XP to the player, scaled both by quality and by how well
 * the minigame was played.
 */
public final class GemcuttingXp {

    private GemcuttingXp() {
    }

    /**
     * Awards the XP the configured PMMO event grants for the cut gem, scaled by (1) a multiplier
     * taken from the gem's quality level and (2) a minigame factor that grows with the score.
     *
     * @param cutter        the player who did the cutting
     * @param cut           the cut result
     * @param minigameScore the minigame's final score, clamped to 0 to 1
     */
    public static void awardForCut(ServerPlayer cutter, ItemStack cut, double minigameScore) {
        if (cut.isEmpty() || !GemcuttingConfigs.AWARD_GEMCUTTING_XP.get()) {
            return;
        }
        double multiplier = qualityMultiplier(Qualities.level(cut)) * playBonus(minigameScore);
        // A zero or negative multiplier awards nothing, so the PMMO lookup is skipped.
        if (multiplier <= 0D) {
            return;
        }
        Map<String, Long> awarded = new HashMap<>();
        APIUtils.getXpAwardMap(cut, GemcuttingConfigs.XP_EVENT.get(), LogicalSide.SERVER, cutter)
                .forEach((skill, value) -> {
                    // Rounds per item, then multiplies by the stack count: value 3, multiplier 1.5
                    // and 4 items give round(4.5) × 4 = 20. Skills that round to zero are dropped.
                    long scaled = Math.round(value * multiplier) * cut.getCount();
                    if (scaled > 0L) {
                        awarded.put(skill, scaled);
                    }
                });
        // Skips the award call when every skill rounded to zero.
        if (!awarded.isEmpty()) {
            Core.get(LogicalSide.SERVER).awardXP(List.of(cutter), awarded);
        }
    }

    /** Maps the minigame's 0 to 1 score onto a 1.0 to (1.0 + bonus) play-quality multiplier. */
    private static double playBonus(double minigameScore) {
        // Scores outside 0 to 1 are clamped first; a score of 0.5 with a bonus of 0.4 gives 1.2.
        return 1.0D + Math.clamp(minigameScore, 0D, 1D) * GemcuttingConfigs.XP_MINIGAME_BONUS.get();
    }

    /** Looks up the quality multiplier on the configured breakpoints, falling back to the defaults when none are set. */
    private static double qualityMultiplier(int qualityLevel) {
        List<? extends String> points = GemcuttingConfigs.XP_MULTIPLIER_BY_QUALITY.get();
        return LevelCurve.valueAt(points.isEmpty() ? GemcuttingConfigs.DEFAULT_XP_MULTIPLIERS : points,
                qualityLevel);
    }
}
