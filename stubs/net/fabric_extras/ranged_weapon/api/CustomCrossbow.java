// Stand-in for the Ranged Weapon API's CustomCrossbow: only the members Realms of Reverie calls.
package net.fabric_extras.ranged_weapon.api;

import java.util.function.Supplier;

import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** A crossbow made with its own numbers (which nothing here reads), mended by its repair ingredient (as it is when asked). */
public class CustomCrossbow extends CrossbowItem {
    private final Supplier<Ingredient> repairIngredientSupplier;

    public CustomCrossbow(Properties properties, RangedWeaponConfig config, Supplier<Ingredient> repairIngredientSupplier) {
        super(properties);
        this.repairIngredientSupplier = repairIngredientSupplier;
    }

    @Override
    public boolean isValidRepairItem(ItemStack toRepair, ItemStack repair) {
        return repairIngredientSupplier.get().test(repair);
    }
}
