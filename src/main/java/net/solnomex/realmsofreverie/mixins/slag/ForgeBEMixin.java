/*
 * Awards smelting XP for forge burns by wrapping the static burn method. The head hook saves the
 * output slot's count. After a burn that returns true, the return hook hands that saved count to
 * awardForForgeBurn, which credits only the growth of the slot.
 */
package net.solnomex.realmsofreverie.mixins.slag;

import dev.lopyluna.slag.content.blocks.forge.ForgeBE;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.solnomex.realmsofreverie.utils.SlagEmbersXp;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ForgeBE.class)
public abstract class ForgeBEMixin {

    @Unique
    private static final int ror$FORGE_OUTPUT_SLOT = 3;

    @Unique
    private static int ror$outputCountBeforeBurn;

    @Inject(method = "burn", at = @At("HEAD"))
    private static void ror$captureOutputCount(RegistryAccess registryAccess,
                                               RecipeHolder<?> recipe,
                                               NonNullList<ItemStack> items,
                                               int maxStackSize,
                                               ForgeBE forge,
                                               CallbackInfoReturnable<Boolean> cir) {
        ror$outputCountBeforeBurn = items.get(ror$FORGE_OUTPUT_SLOT).getCount();
    }

    @Inject(method = "burn", at = @At("RETURN"))
    private static void ror$awardSmeltXp(RegistryAccess registryAccess,
                                         RecipeHolder<?> recipe,
                                         NonNullList<ItemStack> items,
                                         int maxStackSize,
                                         ForgeBE forge,
                                         CallbackInfoReturnable<Boolean> cir) {
        // Boolean.TRUE.equals also treats a null return as no burn.
        if (!Boolean.TRUE.equals(cir.getReturnValue())) return;
        // If the slot held 2 before and 3 after, one item is credited; a count that did not grow
        // credits nothing.
        SlagEmbersXp.awardForForgeBurn(forge, ror$FORGE_OUTPUT_SLOT, ror$outputCountBeforeBurn);
    }
}
