/*
 * A data-driven recipe over a single held item. The Serializer reads it from recipe files through
 * a map codec and sends it to clients with a stream codec. Matching checks only the item, and
 * TransmuteRecipes.findBest uses matches together with the recipe's level to pick one. No crafting
 * grid is involved, so every size is accepted and the recipe stays out of the recipe book.
 */
package net.solnomex.realmsofreverie.spells.harvest.transmute;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

/**
 * One Transmute conversion: inputCount of the input become result, up to maxConversions times a
 * cast, from spell level {@code level}; cooldown is in seconds.
 */
public record TransmuteRecipe(int level, Ingredient input, int inputCount, ItemStack result, int maxConversions,
                              int cooldown) implements Recipe<SingleRecipeInput> {

    @Override
    public boolean matches(SingleRecipeInput recipeInput, Level world) {
        // Only the item decides a match; the count is the spell's to check.
        return input.test(recipeInput.item());
    }

    @Override
    public ItemStack assemble(SingleRecipeInput recipeInput, HolderLookup.Provider registries) {
        // A copy is returned, so a caller changing its stack does not change the recipe's stored
        // result.
        return result.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // No grid is involved, so every size is accepted.
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        // This returns the stored stack itself, not a copy, so callers must not modify it.
        return result;
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        // The list holds the single input ingredient; Ingredient.EMPTY is only the list's default
        // value.
        return NonNullList.of(Ingredient.EMPTY, input);
    }

    /** Cast, not crafted, so kept out of the recipe book. */
    @Override
    public boolean isSpecial() {
        return true;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return TransmuteRecipes.TRANSMUTE_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return TransmuteRecipes.TRANSMUTE_TYPE.get();
    }

    public static final class Serializer implements RecipeSerializer<TransmuteRecipe> {
        /**
         * JSON uses snake_case keys such as input_count and max_conversions. The input must be a
         * non-empty ingredient, and the result is read with the strict stack codec.
         */
        private static final MapCodec<TransmuteRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.INT.fieldOf("level").forGetter(TransmuteRecipe::level),
                Ingredient.CODEC_NONEMPTY.fieldOf("input").forGetter(TransmuteRecipe::input),
                Codec.INT.fieldOf("input_count").forGetter(TransmuteRecipe::inputCount),
                ItemStack.STRICT_CODEC.fieldOf("result").forGetter(TransmuteRecipe::result),
                Codec.INT.fieldOf("max_conversions").forGetter(TransmuteRecipe::maxConversions),
                Codec.INT.fieldOf("cooldown").forGetter(TransmuteRecipe::cooldown)
        ).apply(instance, TransmuteRecipe::new));

        /**
         * The field order must match the record constructor and be the same on both ends, or the
         * values are read into the wrong fields. Each int is sent as a VAR_INT.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, TransmuteRecipe> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, TransmuteRecipe::level,
                Ingredient.CONTENTS_STREAM_CODEC, TransmuteRecipe::input,
                ByteBufCodecs.VAR_INT, TransmuteRecipe::inputCount,
                ItemStack.STREAM_CODEC, TransmuteRecipe::result,
                ByteBufCodecs.VAR_INT, TransmuteRecipe::maxConversions,
                ByteBufCodecs.VAR_INT, TransmuteRecipe::cooldown,
                TransmuteRecipe::new
        );

        @Override
        public MapCodec<TransmuteRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, TransmuteRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
