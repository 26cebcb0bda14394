/*
 * Patches the thrown sword entity so that saving its extra data is skipped entirely when the
 * entity's stack field is null; otherwise saving runs unchanged.
 */
package net.solnomex.realmsofreverie.mixins.simplyswords;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.sweenus.simplyswords.entity.ThrownSwordEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ThrownSwordEntity.class)
public class ThrownSwordEntityMixin {

    /**
     * Must match the target's private field name and type to bind to it.
     */
    @Shadow
    private ItemStack stack;

    @Inject(method = "addAdditionalSaveData", at = @At("HEAD"), cancellable = true)
    private void ror$skipSaveWhenStackNull(CompoundTag pNbt, CallbackInfo ci) {
        if (this.stack == null) {
            // Works only because the injection is marked cancellable; returns before any save code
            // runs.
            ci.cancel();
        }
    }
}
