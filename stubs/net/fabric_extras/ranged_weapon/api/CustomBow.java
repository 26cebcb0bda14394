// Stand-in for the Ranged Weapon API's CustomBow: only the members Realms of Reverie calls.
package net.fabric_extras.ranged_weapon.api;

import java.util.function.Supplier;

import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** A bow with its own numbers, mended by its repair ingredient (as it is when asked). */
public class CustomBow extends BowItem {
    private final RangedWeaponConfig config;
    private final Supplier<Ingredient> repairIngredientSupplier;

    public CustomBow(Properties properties, RangedWeaponConfig config, Supplier<Ingredient> repairIngredientSupplier) {
        super(properties);
        this.config = config;
        this.repairIngredientSupplier = repairIngredientSupplier;
    }

    public RangedWeaponConfig config() {
        return config;
    }

    @Override
    public boolean isValidRepairItem(ItemStack toRepair, ItemStack repair) {
        return repairIngredientSupplier.get().test(repair);
    }
}
