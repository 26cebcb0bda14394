package net.solnomex.realmsofreverie.utils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.solnomex.realmsofreverie.config.ServerConfigs;

/**
 * Server-side helper for awarding XP to whoever placed the Slag machine that
 * just emitted a fresh output. Called from mixins on the machine BEs (forge,
 * basin, table).
 *
 * The detection of "is this a fresh craft" lives in the mixins (and differs per
 * machine — forge compares a known output slot before and after the burn,
 * basin/table inject at {@code RETURN} with an output-was-empty capture);
 * this class only covers the credit step.
 */
public final class SlagEmbersXp {

    private SlagEmbersXp() {}

    /** Forge burn. Credits the just-forged delta in the output slot. */
    public static void awardForForgeBurn(BaseContainerBlockEntity forge, int outputSlot, int outputCountBeforeBurn) {
        // Checked first, so a disabled config skips all further work.
        if (!ServerConfigs.SLAG_AWARD_SMELT_XP.get()) return;

        Level level = forge.getLevel();
        // Credit is given only on the server. A null level also ends the call.
        if (level == null || level.isClientSide()) {
            return;
        }

        ItemStack output = forge.getItem(outputSlot);
        // Example: 2 before the burn and 5 after gives 3. If this is zero or negative, nothing is
        // credited.
        int producedCount = output.getCount() - outputCountBeforeBurn;
        if (producedCount <= 0) {
            return;
        }

        OvergearedFurnaceXp.creditPlacerForOutput(level, forge.getBlockPos(), output, producedCount);
    }

    /** Basin/table cast. Caller decides whether this is a fresh craft. */
    public static void awardForCast(Level level, BlockPos pos, ItemStack castOutput) {
        if (!ServerConfigs.SLAG_AWARD_SMELT_XP.get()) return;

        if (level == null || level.isClientSide()) {
            return;
        }
        if (castOutput.isEmpty()) {
            return;
        }

        // The whole stack is credited, so this relies on the caller's output-was-empty check.
        OvergearedFurnaceXp.creditPlacerForOutput(level, pos, castOutput, castOutput.getCount());
    }
}
