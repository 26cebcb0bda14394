// Stand-in for the Ranged Weapon API's CustomBow: only the members Realms of Reverie calls.
package net.fabric_extras.ranged_weapon.api;

import java.util.function.Supplier;

import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** A bow made with its own numbers (which nothing here reads), mended by its repair ingredient (as it is when asked). */
public class CustomBow extends BowItem {
    private final Supplier<Ingredient> repairIngredientSupplier;

    public CustomBow(Properties properties, RangedWeaponConfig config, Supplier<Ingredient> repairIngredientSupplier) {
        super(properties);
        this.repairIngredientSupplier = repairIngredientSupplier;
    }

    @Override
    public boolean isValidRepairItem(ItemStack toRepair, ItemStack repair) {
        return repairIngredientSupplier.get().test(repair);
    }
}
