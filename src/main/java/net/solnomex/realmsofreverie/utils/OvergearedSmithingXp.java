/*
 * Handles a finished Overgeared anvil craft on the server in two steps. First it may raise the
 * output's forging quality one tier, using a roll on the forger's Forge Quality attribute gated by
 * a configured skill level. Then it awards pmmo SMELT XP scaled by the final quality and a config
 * multiplier, once per item produced. When there is no ServerPlayer forger, it falls back to
 * OvergearedFurnaceXp's per-item furnace events.
 */
package net.solnomex.realmsofreverie.utils;

import harmonised.pmmo.api.APIUtils;
import harmonised.pmmo.api.enums.EventType;
import harmonised.pmmo.core.Core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.LogicalSide;
import net.solnomex.realmsofreverie.core.config.ServerConfigs;
import net.solnomex.realmsofreverie.feature.smithing.SmithingAttributes;
import net.stirdrem.overgeared.ForgingQuality;
import net.stirdrem.overgeared.block.entity.AbstractSmithingAnvilBlockEntity;
import net.stirdrem.overgeared.components.ModComponents;

public final class OvergearedSmithingXp {

    /**
     * This is the anvil inventory index that awardForCraft reads the result stack from.
     */
    public static final int OUTPUT_SLOT = 10;

    private OvergearedSmithingXp() {}

    public static void awardForCraft(AbstractSmithingAnvilBlockEntity anvil, int outputCountBeforeCraft) {
        Level level = anvil.getLevel();
        if (level == null || level.isClientSide()) return;

        ItemStack output = anvil.getItem(OUTPUT_SLOT);
        if (output.isEmpty()) return;
        // As with the furnace, only the growth of the output count since before the craft counts
        // as newly produced.
        int producedCount = output.getCount() - outputCountBeforeCraft;
        if (producedCount <= 0) return;

        // Any player that is not a ServerPlayer, or no player at all, is treated as null.
        ServerPlayer forger = anvil.getPlayer() instanceof ServerPlayer serverPlayer ? serverPlayer : null;
        ForgingQuality quality = output.get(ModComponents.FORGING_QUALITY.get());
        // The upgrade runs before the XP switch is checked, so quality can still rise when XP
        // awards are off, and the XP below uses the upgraded tier.
        if (quality != null && forger != null) {
            quality = maybeUpgradeQuality(output, forger, quality);
        }

        if (!ServerConfigs.OVERGEARED_AWARD_SMELT_XP.get()) return;

        // Without a forger, the XP goes through plain furnace events at the anvil's position, with
        // no quality scaling.
        if (forger == null) {
            OvergearedFurnaceXp.creditPlacerForOutput(level, anvil.getBlockPos(), output, producedCount);
            return;
        }

        // A stack with no quality component counts as NONE.
        double totalMultiplier = qualityXpMultiplier(quality == null ? ForgingQuality.NONE : quality)
                * ServerConfigs.OVERGEARED_FORGING_QUALITY_MULTIPLIER.get();
        if (totalMultiplier <= 0) return;

        Map<String, Long> scaled = new HashMap<>();
        APIUtils.getXpAwardMap(output, EventType.SMELT, LogicalSide.SERVER, forger).forEach((skill, xp) -> {
            // Rounding happens before the count is applied. Example: an EXPERT item (1.5) with a
            // config multiplier of 1.0 and 7 base XP gives round(10.5)=11, and 2 items give 22.
            // Skills that end up at 0 are dropped.
            long scaledXp = Math.round(xp * totalMultiplier) * producedCount;
            if (scaledXp > 0) scaled.put(skill, scaledXp);
        });
        if (!scaled.isEmpty()) {
            Core.get(LogicalSide.SERVER).awardXP(List.of(forger), scaled);
        }
    }

    private static ForgingQuality maybeUpgradeQuality(ItemStack output, ServerPlayer player, ForgingQuality current) {
        double tierMultiplier = tierUpgradeMultiplier(current);
        // MASTER and NONE return 0 here, so they never upgrade.
        if (tierMultiplier <= 0) return current;

        ForgingQuality next = nextTier(current);
        // nextTier also maps MASTER and NONE to themselves, which gives a second guard.
        if (next == current) return current;

        // The tier's own configured skill level must be met before this roll even counts.
        if (!hasSkillLevelForTier(player, next)) return current;

        // Roll source is the player's Forge Quality attribute — higher skill, better chance to upgrade.
        double chance = Math.min(player.getAttributeValue(SmithingAttributes.FORGE_QUALITY) * tierMultiplier, 1.0);
        if (chance <= 0) return current;
        // nextDouble lies in [0,1). Example: an attribute of 0.3 on POOR (multiplier 1.0) gives a
        // 30% chance, and a chance capped at 1.0 always passes.
        if (player.getRandom().nextDouble() >= chance) return current;

        // The new tier is written onto the output stack, so the player receives the upgraded item.
        AbstractSmithingAnvilBlockEntity.applyForgingQuality(output, next);
        return next;
    }

    private static boolean hasSkillLevelForTier(ServerPlayer player, ForgingQuality tier) {
        int requiredLevel = switch (tier) {
            case PERFECT -> ServerConfigs.FORGE_QUALITY_PERFECT_MIN_LEVEL.get();
            case MASTER -> ServerConfigs.FORGE_QUALITY_MASTER_MIN_LEVEL.get();
            default -> 0;
        };
        // A required level of 0 or less means no gate. Only PERFECT and MASTER read a configured
        // level; every other tier passes.
        return requiredLevel <= 0
                || APIUtils.getLevel(ServerConfigs.FORGE_QUALITY_SKILL.get(), player) >= requiredLevel;
    }

    private static ForgingQuality nextTier(ForgingQuality quality) {
        return switch (quality) {
            case POOR -> ForgingQuality.WELL;
            case WELL -> ForgingQuality.EXPERT;
            case EXPERT -> ForgingQuality.PERFECT;
            case PERFECT -> ForgingQuality.MASTER;
            case MASTER, NONE -> quality;
        };
    }

    private static double tierUpgradeMultiplier(ForgingQuality quality) {
        return switch (quality) {
            case POOR -> 1.0;
            case WELL -> ServerConfigs.FORGE_QUALITY_WELL_MULTIPLIER.get();
            case EXPERT -> ServerConfigs.FORGE_QUALITY_EXPERT_MULTIPLIER.get();
            case PERFECT -> ServerConfigs.FORGE_QUALITY_PERFECT_MULTIPLIER.get();
            case MASTER, NONE -> 0.0;
        };
    }

    /**
     * NONE scales like WELL at 1.0, and MASTER gives five times the base XP.
     */
    private static double qualityXpMultiplier(ForgingQuality quality) {
        return switch (quality) {
            case POOR -> 0.5;
            case WELL -> 1.0;
            case EXPERT -> 1.5;
            case PERFECT -> 2.0;
            case MASTER -> 5.0;
            case NONE -> 1.0;
        };
    }

}
