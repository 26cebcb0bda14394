/*
 * Wraps both anvil craft methods so that, when each craft returns, the smithing XP helper receives
 * the anvil and the output slot's item count from before the craft. That count travels from the
 * HEAD hook to the RETURN hook through a per-instance field.
 */
package net.solnomex.realmsofreverie.mixins.overgeared;

import net.solnomex.realmsofreverie.utils.OvergearedSmithingXp;
import net.stirdrem.overgeared.block.entity.AbstractSmithingAnvilBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractSmithingAnvilBlockEntity.class)
public abstract class AbstractSmithingAnvilBlockEntityMixin {
    @Unique
    private int ror$outputCountBeforeCraft;

    @Inject(method = {"craftItem", "craftItemWithBlueprint"}, at = @At("HEAD"))
    private void ror$captureOutputCount(CallbackInfo ci) {
        // The (Object) cast is needed because the mixin class is not a subtype of the target at
        // compile time; at runtime this is the anvil.
        AbstractSmithingAnvilBlockEntity anvil = (AbstractSmithingAnvilBlockEntity) (Object) this;
        // Read at HEAD because by RETURN the slot already holds the crafted result; an empty slot
        // reads as 0.
        ror$outputCountBeforeCraft = anvil.getItem(OvergearedSmithingXp.OUTPUT_SLOT).getCount();
    }

    @Inject(method = {"craftItem", "craftItemWithBlueprint"}, at = @At("RETURN"))
    private void ror$awardSmeltXp(CallbackInfo ci) {
        AbstractSmithingAnvilBlockEntity anvil = (AbstractSmithingAnvilBlockEntity) (Object) this;
        OvergearedSmithingXp.awardForCraft(anvil, ror$outputCountBeforeCraft);
    }
}
