/*
 * Awards smelting XP to the table's placer when a recipe tick fills an empty output. The head hook
 * records emptiness, and the return hook credits the resulting stack's whole count through
 * awardForCast.
 */
package net.solnomex.realmsofreverie.mixins.slag;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.solnomex.realmsofreverie.utils.SlagEmbersXp;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "dev.lopyluna.slag.content.blocks.table.TableBE")
public abstract class TableBEMixin {

    @Unique
    private boolean ror$outputWasEmptyBeforeTick;

    @Shadow
    public abstract ItemStack getStack();

    @Inject(method = "tickRecipe", at = @At("HEAD"))
    private void ror$captureOutputState(Level level, CallbackInfoReturnable<Boolean> cir) {
        // The flag is taken before the recipe can change the stack, and it is kept per table.
        this.ror$outputWasEmptyBeforeTick = this.getStack().isEmpty();
    }

    @Inject(method = "tickRecipe", at = @At("RETURN"))
    private void ror$awardSmeltXp(Level level, CallbackInfoReturnable<Boolean> cir) {
        // A table that already held output before this tick gets no credit, even if its stack
        // grew.
        if (!this.ror$outputWasEmptyBeforeTick) return;

        BlockEntity self = (BlockEntity)(Object) this;
        // The cast through Object is needed because the mixin does not extend BlockEntity; an
        // empty or client-side result credits nothing.
        SlagEmbersXp.awardForCast(self.getLevel(), self.getBlockPos(), this.getStack());
    }
}
