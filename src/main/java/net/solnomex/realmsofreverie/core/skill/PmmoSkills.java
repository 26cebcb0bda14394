package net.solnomex.realmsofreverie.core.skill;

import harmonised.pmmo.api.APIUtils;
import harmonised.pmmo.config.Config;
import harmonised.pmmo.config.codecs.SkillData;
import harmonised.pmmo.storage.Experience;

import java.util.Map;

import net.minecraft.world.entity.player.Player;

/**
 * Read-only access to Project MMO skill levels.
 *
 * <p>A skill group's effective level is the weighted average of its member skills' effective
 * levels, each read as integer level plus fractional progress (see {@link #levelWithProgress}).
 */
public final class PmmoSkills {

    private PmmoSkills() {}

    /** Bounds group recursion so self- or mutually-referencing skill groups always terminate. */
    private static final int MAXIMUM_GROUP_DEPTH = 8;


    /**
     * The player's effective level in {@code skill}: PMMO's integer level plus the fractional
     * progress toward the next level.
     *
     * <p>For a plain skill this is exactly its level with progress. For a group it is the
     * weighted average of its members' effective levels, using the group's member weights.
     */
    public static double effectiveLevel(Player player, String skill) {
        return effectiveLevel(player, skill, MAXIMUM_GROUP_DEPTH);
    }

    private static double effectiveLevel(Player player, String skill, int remainingDepth) {
        SkillData skillData = Config.skills().get(skill);
        // At depth 0 a group is read by its own level and progress instead of its members, so a
        // cycle of groups stops after 8 nested levels.
        if (remainingDepth > 0 && skillData.isSkillGroup()) {
            double totalWeight = 0.0D;
            double weightedLevel = 0.0D;
            for (Map.Entry<String, Double> member : skillData.getGroup().entrySet()) {
                totalWeight += member.getValue();
                // Example: weights {a: 2, b: 1} with a = 10.5 and b = 4.0 give (21 + 4) / 3 ≈
                // 8.33.
                weightedLevel += effectiveLevel(player, member.getKey(), remainingDepth - 1) * member.getValue();
            }
            // Fall back to this group's own progress if its members have zero total weight
            return totalWeight <= 0.0D ? levelWithProgress(player, skill) : weightedLevel / totalWeight;
        }
        return levelWithProgress(player, skill);
    }

    /**
     * {@code skill}'s level plus the player's XP toward the next level as a fraction of the XP
     * needed for it, clamped to 0..1. Below max level only; otherwise the plain level.
     */
    private static double levelWithProgress(Player player, String skill) {
        long level = APIUtils.getLevel(skill, player);
        Experience experience = APIUtils.getRawXpMap(player).get(skill);
        // Progress counts only when the XP record agrees with the API level and has a positive
        // XP-to-next; this also guards the division below. At max level the plain level is
        // returned.
        if (experience != null
                && level < Config.skills().get(skill).getMaxLevel()
                && experience.getLevel().getLevel() == level
                && experience.getLevel().getXpToNext() > 0L) {
            double xpForThisLevel = experience.getLevel().getXpToNext();
            // Example: level 5 with 30 of 120 XP gives 5.25. The clamp keeps the result between
            // the level and level + 1.
            return level + Math.clamp(experience.getXp() / xpForThisLevel, 0.0D, 1.0D);
        }
        return level;
    }
}
