/*
 * Seven weapon tiers as enum constants, each holding fixed stats that the Tier getters return
 * directly. Two values are derived: the mining level picks a vanilla incorrect-for-drops block
 * tag, and the repair id string is turned into an Ingredient by ingredientFromId each time
 * getRepairIngredient is called, so the result reflects the registries and tags as they stand at
 * call time.
 */
package net.solnomex.realmsofreverie.weapons;

import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.NotNull;

/**
 * Weapon tiers: uses, speed, damage bonus, mining level, enchantability and a
 * repair item id or "#tag" id.
 */
public enum RoRWeaponTier implements Tier {
    /**
     * Only STONE and STEEL repair from a tag; the other five name a single item.
     */
    STONE(131, 4.0F, 1.0F, 1, 5, "#minecraft:stone_tool_materials"),
    COPPER(180, 5.0F, 1.5F, 1, 12, "minecraft:copper_ingot"),
    STEEL(500, 7.0F, 3.0F, 2, 12, "#c:ingots/steel"),
    KNIGHTMETAL(512, 8.0F, 6.0F, 2, 8, "twilightforest:knightmetal_ingot"),
    IRONWOOD(512, 6.5F, 5.0F, 2, 25, "twilightforest:ironwood_ingot"),
    FIERY(1024, 9.0F, 7.0F, 3, 10, "twilightforest:fiery_ingot"),
    STEELEAF(131, 8.0F, 7.0F, 2, 9, "twilightforest:steeleaf_ingot");

    private final int uses;
    private final float speed;
    private final float damage;
    private final int level;
    private final int enchantmentValue;
    private final String repairIngredientId;

    RoRWeaponTier(int uses, float speed, float damage, int level, int enchantmentValue, String repairIngredientId) {
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
        this.level = level;
        this.enchantmentValue = enchantmentValue;
        this.repairIngredientId = repairIngredientId;
    }

    @Override
    public int getUses() {
        return this.uses;
    }

    @Override
    public float getSpeed() {
        return this.speed;
    }

    @Override
    public float getAttackDamageBonus() {
        return this.damage;
    }

    @Override
    public int getEnchantmentValue() {
        return this.enchantmentValue;
    }

    @Override
    public @NotNull TagKey<Block> getIncorrectBlocksForDrops() {
        // Maps the level to the tag of blocks this tier cannot harvest: STEEL (2) gets the iron
        // set and FIERY (3) the diamond set; any level outside 0 to 3 falls to netherite, though
        // no constant here uses one.
        return switch (this.level) {
            case 0 -> BlockTags.INCORRECT_FOR_WOODEN_TOOL;
            case 1 -> BlockTags.INCORRECT_FOR_STONE_TOOL;
            case 2 -> BlockTags.INCORRECT_FOR_IRON_TOOL;
            case 3 -> BlockTags.INCORRECT_FOR_DIAMOND_TOOL;
            default -> BlockTags.INCORRECT_FOR_NETHERITE_TOOL;
        };
    }

    @Override
    public @NotNull Ingredient getRepairIngredient() {
        return ingredientFromId(this.repairIngredientId);
    }

    /**
     * Resolves an item-or-tag id into an Ingredient at call time. A leading '#'
     * means an item tag; otherwise it is a single item id.
     */
    public static Ingredient ingredientFromId(String itemOrTagId) {
        // For "#c:ingots/steel" the '#' is stripped and c:ingots/steel becomes an item tag;
        // "minecraft:copper_ingot" goes to the single-item branch. ResourceLocation.parse throws
        // on a malformed id.
        if (itemOrTagId.startsWith("#")) {
            final ResourceLocation tagId = ResourceLocation.parse(itemOrTagId.substring(1));
            return Ingredient.of(TagKey.create(Registries.ITEM, tagId));
        }
        final ResourceLocation itemId = ResourceLocation.parse(itemOrTagId);
        return Ingredient.of(BuiltInRegistries.ITEM.get(itemId));
    }

    /** The lower-case tier name, e.g. STEEL -> "steel". */
    public String getPath() {
        // Locale.ROOT keeps the result the same whatever the default locale is.
        return this.name().toLowerCase(Locale.ROOT);
    }
}
