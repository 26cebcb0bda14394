/*
 * Awards smelting XP to the basin's placer when a recipe tick fills an output that was empty. The
 * head hook stores whether the stack was empty, and the return hook reads that flag and passes the
 * current stack to awardForCast, which credits its whole count.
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

@Mixin(targets = "dev.lopyluna.slag.content.blocks.basin.BasinBE")
public abstract class BasinBEMixin {

    @Unique
    private boolean ror$outputWasEmptyBeforeTick;

    @Shadow
    public abstract ItemStack getStack();

    @Inject(method = "tickRecipe", at = @At("HEAD"))
    private void ror$captureOutputState(Level level, CallbackInfoReturnable<Boolean> cir) {
        // The flag is rewritten at the start of every tick and belongs to this basin alone.
        this.ror$outputWasEmptyBeforeTick = this.getStack().isEmpty();
    }

    @Inject(method = "tickRecipe", at = @At("RETURN"))
    private void ror$awardSmeltXp(Level level, CallbackInfoReturnable<Boolean> cir) {
        // Only credit when the basin's output was empty before this tick, so a
        // cast into an already occupied basin is not credited again.
        if (!this.ror$outputWasEmptyBeforeTick) return;

        // The mixin class does not extend BlockEntity, so the cast goes through Object; at runtime
        // this is the basin block entity.
        BlockEntity self = (BlockEntity)(Object) this;
        // awardForCast does nothing when the stack is still empty or the call is client-side. For
        // example, empty before and one ingot after credits one.
        SlagEmbersXp.awardForCast(self.getLevel(), self.getBlockPos(), this.getStack());
    }
}
