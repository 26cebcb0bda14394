/*
 * Four runic tools, each a thin subclass of the matching vanilla pickaxe, axe, shovel or hoe that
 * fixes its tier to the RuneToolTier singleton and overrides getName through one shared helper.
 * Attributes and rarity come from whoever builds the Properties passed in.
 */
package net.solnomex.realmsofreverie.weapons;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.sweenus.simplyswords.util.Styles;

import org.jetbrains.annotations.NotNull;

/**
 * Runic pickaxe, axe, shovel and hoe, all on RuneToolTier. They only add the
 * runic-styled, translatable name.
 */
public final class RoRRunicTools {

    private RoRRunicTools() {
    }

    /**
     * Uses the stack's translation key, so each tool keeps its own name text while all four share
     * the runic style.
     */
    private static Component runicName(Item item, ItemStack stack) {
        return Component.translatable(item.getDescriptionId(stack)).setStyle(Styles.RUNIC);
    }

    public static class Pickaxe extends PickaxeItem {
        public Pickaxe(Properties properties) {
            // All four constructors pass the same singleton, so durability, mining speed,
            // enchantability and repair item are identical across the tools.
            super(RuneToolTier.INSTANCE, properties);
        }

        @Override
        public @NotNull Component getName(@NotNull ItemStack stack) {
            return runicName(this, stack);
        }
    }

    public static class Axe extends AxeItem {
        public Axe(Properties properties) {
            super(RuneToolTier.INSTANCE, properties);
        }

        @Override
        public @NotNull Component getName(@NotNull ItemStack stack) {
            return runicName(this, stack);
        }
    }

    public static class Shovel extends ShovelItem {
        public Shovel(Properties properties) {
            super(RuneToolTier.INSTANCE, properties);
        }

        @Override
        public @NotNull Component getName(@NotNull ItemStack stack) {
            return runicName(this, stack);
        }
    }

    public static class Hoe extends HoeItem {
        public Hoe(Properties properties) {
            super(RuneToolTier.INSTANCE, properties);
        }

        @Override
        public @NotNull Component getName(@NotNull ItemStack stack) {
            return runicName(this, stack);
        }
    }
}
