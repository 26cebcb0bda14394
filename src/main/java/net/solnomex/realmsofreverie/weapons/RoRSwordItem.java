/*
 * A SimplySwords sword whose repair check uses its tier's repair ingredient and whose dynamic
 * tooltip points at this mod's namespace and weapon-type index, while reusing the SimplySwords
 * unique-weapon and runic-power entries.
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
import net.sweenus.simplyswords.item.SimplySwordsSwordItem;

import org.jetbrains.annotations.NotNull;

public class RoRSwordItem extends SimplySwordsSwordItem {

    // The tier's repair ingredient, taken once at construction.
    private final Ingredient repairIngredient;

    public RoRSwordItem(Tier tier, Item.Properties properties) {
        super(tier, properties);
        this.repairIngredient = tier.getRepairIngredient();
    }

    @Override
    public boolean isValidRepairItem(@NotNull ItemStack toRepair, @NotNull ItemStack repairCandidate) {
        // Only the candidate is tested; the stack being repaired plays no part, so any item the
        // ingredient accepts can repair it.
        return this.repairIngredient.test(repairCandidate);
    }

    @Override
    protected void generateDynamicTooltip(ItemStack stack, Item.TooltipContext context, List<Component> tooltip,
                                          TooltipFlag isAdvanced) {
        // Same call as the runic knife's tooltip but with the realmsofreverie namespace and its
        // own weapon-types path.
        SimplySwordsClientAPI.generateDynamicTooltip(stack, context, tooltip, isAdvanced,
                "realmsofreverie",
                "oracle_index:books/realmsofreverie/weapon-types",
                "oracle_index:books/simplyswords/unique-weapons",
                "oracle_index:books/simplyswords/runic-powers",
                null);
    }
}
