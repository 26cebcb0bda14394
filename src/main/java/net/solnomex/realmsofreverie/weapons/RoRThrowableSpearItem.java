/*
 * A SimplySwords throwable built with an empty String array and the same repair and tooltip
 * overrides as RoRSwordItem: the tier's ingredient is captured once in the constructor and tested
 * against repair candidates, and the tooltip uses this mod's namespace.
 */
package net.solnomex.realmsofreverie.weapons;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.sweenus.simplyswords.client.api.SimplySwordsClientAPI;
import net.sweenus.simplyswords.item.SimplySwordsThrowableItem;

import org.jetbrains.annotations.NotNull;

public class RoRThrowableSpearItem extends SimplySwordsThrowableItem {

    // Same repair-ingredient approach as RoRSwordItem.
    private final Ingredient repairIngredient;

    public RoRThrowableSpearItem(Tier tier, Item.Properties properties) {
        super(tier, properties, new String[]{});
        // For a RoRWeaponTier this turns the id into an Ingredient here, once, instead of on every
        // repair check.
        this.repairIngredient = tier.getRepairIngredient();
    }

    @Override
    public boolean isValidRepairItem(@NotNull ItemStack toRepair, @NotNull ItemStack repairCandidate) {
        return this.repairIngredient.test(repairCandidate);
    }

    @Override
    protected void generateDynamicTooltip(ItemStack stack, Item.TooltipContext context, List<Component> tooltip,
                                          TooltipFlag isAdvanced) {
        // Identical arguments to RoRSwordItem's tooltip call.
        SimplySwordsClientAPI.generateDynamicTooltip(stack, context, tooltip, isAdvanced,
                "realmsofreverie",
                "oracle_index:books/realmsofreverie/weapon-types",
                "oracle_index:books/simplyswords/unique-weapons",
                "oracle_index:books/simplyswords/runic-powers",
                null);
    }
}
