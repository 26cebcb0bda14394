/*
 * Records the casting smelter's output slot count when smelt begins and hands it, with the block
 * entity and slot index, to the furnace XP helper when smelt returns. The field carrying the count
 * is per block entity, so each smelter keeps its own value.
 */
package net.solnomex.realmsofreverie.mixins.overgeared;

import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.solnomex.realmsofreverie.utils.OvergearedFurnaceXp;
import net.stirdrem.overgeared.block.entity.CastingSmelterBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CastingSmelterBlockEntity.class)
public abstract class CastingSmelterBlockEntityMixin {
    /**
     * One index serves both hooks, so the count before the smelt and the slot passed to the helper
     * always refer to the same stack.
     */
    @Unique
    private static final int OUTPUT_SLOT = 2;

    @Unique
    private int ror$outputCountBeforeSmelt;

    @Inject(method = "smelt", at = @At("HEAD"))
    private void ror$captureOutputCount(CallbackInfo ci) {
        BaseContainerBlockEntity blockEntity = (BaseContainerBlockEntity) (Object) this;
        ror$outputCountBeforeSmelt = blockEntity.getItem(OUTPUT_SLOT).getCount();
    }

    /**
     * A RETURN hook does not run if smelt throws, so a smelt that fails with an exception leads to
     * no award.
     */
    @Inject(method = "smelt", at = @At("RETURN"))
    private void ror$awardSmeltXp(CallbackInfo ci) {
        BaseContainerBlockEntity blockEntity = (BaseContainerBlockEntity) (Object) this;
        OvergearedFurnaceXp.postFurnaceBurnPerProducedItem(blockEntity, OUTPUT_SLOT, ror$outputCountBeforeSmelt);
    }
}
