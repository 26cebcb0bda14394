/*
 * One shared Tier instance gives the runic pickaxe, axe, shovel and hoe fixed stats: 2500 uses,
 * mining speed 10, damage bonus 5 and enchantability 20.
 */
package net.solnomex.realmsofreverie.weapons;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.NotNull;

/**
 * The shared tier behind the four runic tools: netherite's incorrect-block set,
 * and SimplySwords' runic tablet as repair item, resolved by id at call time.
 */
public final class RuneToolTier implements Tier {

    /**
     * The constructor is private, so this is the only instance.
     */
    public static final RuneToolTier INSTANCE = new RuneToolTier();

    private RuneToolTier() {
    }

    @Override
    public int getUses() {
        return 2500;
    }

    @Override
    public float getSpeed() {
        return 10.0F;
    }

    @Override
    public float getAttackDamageBonus() {
        // Added to the damage value each tool passes to its createAttributes call in the registry.
        return 5.0F;
    }

    @Override
    public int getEnchantmentValue() {
        return 20;
    }

    @Override
    public @NotNull TagKey<Block> getIncorrectBlocksForDrops() {
        return BlockTags.INCORRECT_FOR_NETHERITE_TOOL;
    }

    @Override
    public @NotNull Ingredient getRepairIngredient() {
        // Looks the tablet up on every call, so a fresh Ingredient is returned each time.
        final ResourceLocation id = ResourceLocation.fromNamespaceAndPath("simplyswords", "runic_tablet");
        return Ingredient.of(BuiltInRegistries.ITEM.get(id));
    }
}
