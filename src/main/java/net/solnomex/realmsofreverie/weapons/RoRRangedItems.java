/*
 * Bow and crossbow item classes built on the ranged-weapon library's CustomBow and CustomCrossbow.
 * Bow and Crossbow only pass the properties, weapon config and repair-ingredient supplier to the
 * library. RunicBow and RunicCrossbow extend them and override getName, through runicName, so only
 * their names' style differs.
 */
package net.solnomex.realmsofreverie.weapons;

import java.util.function.Supplier;

import net.fabric_extras.ranged_weapon.api.CustomBow;
import net.fabric_extras.ranged_weapon.api.CustomCrossbow;
import net.fabric_extras.ranged_weapon.api.RangedWeaponConfig;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.sweenus.simplyswords.util.Styles;

import org.jetbrains.annotations.NotNull;

/**
 * The bows and crossbows {@link RangedWeaponRegistry} builds. The runic two differ only by their
 * runic-styled names, as in {@link RoRRunicTools}.
 */
public final class RoRRangedItems {

    /**
     * Holds nested classes only and is never created.
     */
    private RoRRangedItems() {
    }

    /**
     * Translates the description id the item gives for this stack, then sets the Simply Swords
     * RUNIC style on it, so the wording stays the item's own.
     */
    private static Component runicName(Item item, ItemStack stack) {
        return Component.translatable(item.getDescriptionId(stack)).setStyle(Styles.RUNIC);
    }

    /**
     * Passes its arguments through and exists so RunicBow has a bow base of this mod to extend.
     */
    public static class Bow extends CustomBow {
        public Bow(Item.Properties properties, RangedWeaponConfig config, Supplier<Ingredient> repairIngredient) {
            super(properties, config, repairIngredient);
        }
    }

    public static class RunicBow extends Bow {
        public RunicBow(Item.Properties properties, RangedWeaponConfig config, Supplier<Ingredient> repairIngredient) {
            super(properties, config, repairIngredient);
        }

        /**
         * The displayed name comes from runicName instead of the library's default.
         */
        @Override
        public @NotNull Component getName(@NotNull ItemStack stack) {
            return runicName(this, stack);
        }
    }

    /**
     * Passes its arguments through and exists so RunicCrossbow can extend it.
     */
    public static class Crossbow extends CustomCrossbow {
        public Crossbow(Item.Properties properties, RangedWeaponConfig config, Supplier<Ingredient> repairIngredient) {
            super(properties, config, repairIngredient);
        }
    }

    public static class RunicCrossbow extends Crossbow {
        public RunicCrossbow(Item.Properties properties, RangedWeaponConfig config, Supplier<Ingredient> repairIngredient) {
            super(properties, config, repairIngredient);
        }

        /**
         * The displayed name comes from runicName instead of the library's default.
         */
        @Override
        public @NotNull Component getName(@NotNull ItemStack stack) {
            return runicName(this, stack);
        }
    }
}
