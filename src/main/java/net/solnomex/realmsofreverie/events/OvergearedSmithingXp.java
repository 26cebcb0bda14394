/*
 * Awards PMMO smelt XP for the item in a smithing anvil's output slot, scaled by the forging
 * quality stored on that stack. awardForCraft checks the config toggle, a server player and a
 * server-side level, then reads the quality component. It passes that quality to
 * maybeUpgradeQuality, which may move it up one tier and write the new tier back onto the stack
 * before XP is computed. nextTier, chancePerLevelFor and qualityXpMultiplier are lookup tables
 * keyed by quality, and MASTER and NONE never upgrade.
 */
package net.solnomex.realmsofreverie.events;

import harmonised.pmmo.api.APIUtils;
import harmonised.pmmo.api.enums.EventType;

import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.LogicalSide;
import net.solnomex.realmsofreverie.config.ServerConfigs;
import net.stirdrem.overgeared.ForgingQuality;
import net.stirdrem.overgeared.block.entity.AbstractSmithingAnvilBlockEntity;
import net.stirdrem.overgeared.components.ModComponents;

/**
 * Ties PMMO smelt XP to Overgeared's forging-quality system (POOR / WELL / EXPERT / PERFECT / MASTER):
 *
 * <ul>
 *     <li>Every smelt gets a blanket XP multiplier determined by the quality Overgeared assigned.</li>
 *     <li>Upgrading to a better tier has a slow, skill-dependent chance based on
 *         {@code current_pmmo_level(overgeared.smithing)}.</li>
 * </ul>
 */
public final class OvergearedSmithingXp {

    /** Output slot index of Overgeared's smithing anvil. */
    public static final int OUTPUT_SLOT = 10;

    private OvergearedSmithingXp() {}

    public static void awardForCraft(AbstractSmithingAnvilBlockEntity blockEntity) {
        if (!ServerConfigs.OVERGEARED_AWARD_SMELT_XP.get()) return;
        // Returns early unless the anvil reports a ServerPlayer, which the PMMO calls below need.
        if (!(blockEntity.getPlayer() instanceof ServerPlayer player)) return;
        Level level = blockEntity.getLevel();
        if (level == null || level.isClientSide) return;

        ItemStack output = blockEntity.getItem(OUTPUT_SLOT);
        if (output.isEmpty()) return;

        // Items without Overgeared's quality component get no XP from this path.
        ForgingQuality quality = output.get(ModComponents.FORGING_QUALITY.get());
        if (quality == null) return;

        // The upgrade runs before the multiplier is looked up, so a successful roll also raises
        // this craft's XP.
        quality = maybeUpgradeQuality(output, player, quality);

        // XP award from PMMO's smelt event, scaled by the Overgeared quality multiplier
        double totalMultiplier = qualityXpMultiplier(quality) * ServerConfigs.OVERGEARED_FORGING_QUALITY_MULTIPLIER.get();
        // Every tier multiplier is at least 0.5, so only a config multiplier of zero or below can
        // make this non-positive and skip the award.
        if (totalMultiplier <= 0.0) return;

        Map<String, Long> xpMap = APIUtils.getXpAwardMap(output, EventType.SMELT, LogicalSide.SERVER, player);
        xpMap.forEach((skill, xp) -> {
            // Example: EXPERT (1.25) with a config multiplier of 2.0 turns 10 XP into 25; amounts
            // that round to 0 are not awarded.
            long scaled = Math.round(xp * totalMultiplier);
            if (scaled > 0) APIUtils.addXp(skill, player, scaled);
        });
    }

    /**
     * Slow, skill-leveled tier upgrade. Returns the (possibly upgraded) quality. Mutates the output
     * stack in place via {@link AbstractSmithingAnvilBlockEntity#applyForgingQuality}.
     */
    private static ForgingQuality maybeUpgradeQuality(ItemStack output, ServerPlayer player, ForgingQuality current) {
        double chancePerLevel = chancePerLevelFor(current);
        if (chancePerLevel <= 0.0) return current;

        ForgingQuality next = nextTier(current);
        // Only MASTER and NONE map to themselves in nextTier, and both already stop at the zero
        // chance above.
        if (next == current) return current;

        long smithingLevel = APIUtils.getLevel(ServerConfigs.OVERGEARED_SMITHING_SKILL.get(), player);
        if (smithingLevel <= 0) return current;

        // The chance grows linearly with skill level and is then capped: 0.01 per level at level
        // 30 gives 0.3, or the cap if that is lower.
        double chance = Math.min(chancePerLevel * smithingLevel, ServerConfigs.OVERGEARED_UPGRADE_CHANCE_CAP.get());
        if (chance <= 0.0) return current;
        // nextDouble is in [0,1), so a chance of 1.0 or more always upgrades.
        if (player.getRandom().nextDouble() >= chance) return current;

        AbstractSmithingAnvilBlockEntity.applyForgingQuality(output, next);
        return next;
    }

    private static ForgingQuality nextTier(ForgingQuality q) {
        return switch (q) {
            case POOR -> ForgingQuality.WELL;
            case WELL -> ForgingQuality.EXPERT;
            case EXPERT -> ForgingQuality.PERFECT;
            case PERFECT -> ForgingQuality.MASTER;
            case MASTER, NONE -> q;
        };
    }

    private static double chancePerLevelFor(ForgingQuality q) {
        return switch (q) {
            case POOR -> ServerConfigs.OVERGEARED_UPGRADE_CHANCE_FROM_POOR_PER_LEVEL.get();
            case WELL -> ServerConfigs.OVERGEARED_UPGRADE_CHANCE_FROM_WELL_PER_LEVEL.get();
            case EXPERT -> ServerConfigs.OVERGEARED_UPGRADE_CHANCE_FROM_EXPERT_PER_LEVEL.get();
            case PERFECT -> ServerConfigs.OVERGEARED_UPGRADE_CHANCE_FROM_PERFECT_PER_LEVEL.get();
            case MASTER, NONE -> 0.0;
        };
    }

    /**
     * Multipliers are relative to WELL at 1.0, and NONE is treated the same as WELL.
     */
    private static double qualityXpMultiplier(ForgingQuality q) {
        return switch (q) {
            case POOR -> 0.5;
            case WELL -> 1.0;
            case EXPERT -> 1.25;
            case PERFECT -> 1.5;
            case MASTER -> 2.0;
            case NONE -> 1.0;
        };
    }
}
