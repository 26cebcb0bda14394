/*
 * Turns newly produced furnace output into pmmo FurnaceBurnEvent posts on the NeoForge event bus,
 * one post per item. The caller records the output slot's count before the smelt and calls this
 * method after it; the difference sets how many events fire. OvergearedSmithingXp calls
 * creditPlacerForOutput directly and skips the furnace config switch.
 */
package net.solnomex.realmsofreverie.utils;

import harmonised.pmmo.api.events.FurnaceBurnEvent;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.solnomex.realmsofreverie.core.config.ServerConfigs;

public final class OvergearedFurnaceXp {

    private OvergearedFurnaceXp() {}


    public static void postFurnaceBurnPerProducedItem(BaseContainerBlockEntity smelter, int outputSlot, int outputCountBeforeSmelt) {
        if (!ServerConfigs.OVERGEARED_AWARD_FURNACE_SMELT_XP.get()) return;

        Level level = smelter.getLevel();
        if (level == null || level.isClientSide()) return;

        // The smelt that just landed is identifiable entirely by the output slot's count delta.
        ItemStack smeltedOutput = smelter.getItem(outputSlot);
        // Example: 3 items before and 4 after gives 1 event. If the count did not grow, for
        // instance because the output was taken, the result is zero or negative and nothing is
        // posted.
        int producedCount = smeltedOutput.getCount() - outputCountBeforeSmelt;
        if (producedCount <= 0) return;

        creditPlacerForOutput(level, smelter.getBlockPos(), smeltedOutput, producedCount);
    }

    public static void creditPlacerForOutput(Level level, BlockPos pos, ItemStack output, int producedCount) {
        // Each event carries the whole output stack and an empty second stack. A count of zero or
        // less posts nothing.
        for (int producedItem = 0; producedItem < producedCount; producedItem++) {
            // One furnace-burn event per produced item.
            NeoForge.EVENT_BUS.post(new FurnaceBurnEvent(output, ItemStack.EMPTY, level, pos));
        }
    }
}
