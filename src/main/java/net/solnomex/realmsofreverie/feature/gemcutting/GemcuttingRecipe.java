/*
 * Defines the gemcutter recipe: a shaped pattern and result, plus an optional fail result, an
 * optional byproduct and optional minigame settings. Each part has a JSON codec for datapacks and
 * a stream codec for network sync. Matching only checks the pattern, and the type and serializer
 * it reports come from GemcuttingRecipes.
 */
package net.solnomex.realmsofreverie.feature.gemcutting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipePattern;
import net.minecraft.world.level.Level;

/**
 * A shaped recipe for the gemcutter. Beyond an ordinary shaped recipe it carries
 * an optional fail result, an optional byproduct and optional cutting settings,
 * backing its own {@link RecipeType}.
 */
public record GemcuttingRecipe(ShapedRecipePattern pattern,
                               ItemStack result,
                               Optional<ItemStack> failResult,
                               Optional<Byproduct> byproduct,
                               Optional<CuttingSettings> cutting) implements Recipe<CraftingInput> {

    /**
     * Extra yield produced alongside the result.
     *
     * @param stack  the item produced
     * @param chance probability in [0, 1] that the byproduct is produced this craft
     */
    public record Byproduct(ItemStack stack, float chance) {
        /**
         * Used when a recipe's byproduct leaves out chance, so it is then always produced.
         */
        public static final float DEFAULT_CHANCE = 1.0f;

        /**
         * The JSON form rejects a chance outside 0 to 1; the network form sends the float as it
         * is.
         */
        public static final Codec<Byproduct> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                ItemStack.STRICT_CODEC.fieldOf("item").forGetter(Byproduct::stack),
                Codec.floatRange(0.0f, 1.0f).optionalFieldOf("chance", DEFAULT_CHANCE).forGetter(Byproduct::chance)
        ).apply(instance, Byproduct::new));

        public static final StreamCodec<RegistryFriendlyByteBuf, Byproduct> STREAM_CODEC = StreamCodec.composite(
                ItemStack.STREAM_CODEC, Byproduct::stack,
                ByteBufCodecs.FLOAT, Byproduct::chance,
                Byproduct::new
        );
    }

    /**
     * Settings of the cutting minigame for this recipe.
     *
     * @param cuts           how many cuts the run takes, 1..16
     * @param growTicks      travel time for a full-size stone
     * @param appliesQuality whether the result rolls quality from the cut
     */
    public record CuttingSettings(int cuts, int growTicks, boolean appliesQuality) {
        /**
         * The JSON form requires cuts in 1 to 16; grow_ticks defaults to 40 within 10 to 600, and
         * quality defaults to true.
         */
        public static final int DEFAULT_GROW_TICKS = 40;
        public static final int MAXIMUM_CUTS = 16;
        public static final int MINIMUM_GROW_TICKS = 10;
        public static final int MAXIMUM_GROW_TICKS = 600;

        public static final Codec<CuttingSettings> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.intRange(1, MAXIMUM_CUTS).fieldOf("cuts").forGetter(CuttingSettings::cuts),
                Codec.intRange(MINIMUM_GROW_TICKS, MAXIMUM_GROW_TICKS)
                        .optionalFieldOf("grow_ticks", DEFAULT_GROW_TICKS).forGetter(CuttingSettings::growTicks),
                Codec.BOOL.optionalFieldOf("quality", true).forGetter(CuttingSettings::appliesQuality)
        ).apply(instance, CuttingSettings::new));

        /**
         * Field order here must match the constructor, because composite decodes in the order the
         * pairs are listed.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, CuttingSettings> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, CuttingSettings::cuts,
                ByteBufCodecs.VAR_INT, CuttingSettings::growTicks,
                ByteBufCodecs.BOOL, CuttingSettings::appliesQuality,
                CuttingSettings::new
        );
    }

    /**
     * Vanilla treats special recipes differently from ordinary ones in recipe-book handling.
     */
    @Override
    public boolean isSpecial() {
        return true;
    }

    /**
     * Checks only the pattern; the level and the optional extras play no part in matching.
     */
    @Override
    public boolean matches(CraftingInput input, Level level) {
        return pattern.matches(input);
    }

    /**
     * Returns a copy, so changes the caller makes to the output never reach the stored result.
     */
    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        return result.copy();
    }

    /** The consolation item for a botched run; {@link ItemStack#EMPTY} when the recipe has none. */
    public ItemStack failOrEmpty() {
        // Copies on each call, so each botched run gets its own stack.
        return failResult.map(ItemStack::copy).orElse(ItemStack.EMPTY);
    }

    /**
     * The grid only has to be at least the pattern's size, so a 2x2 pattern fits a 3x3 grid.
     */
    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return width >= pattern.width() && height >= pattern.height();
    }

    /**
     * Shown in the recipe book as the default output.
     */
    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        // Returns the stored stack itself, not a copy, so callers must not modify it.
        return this.result;
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return this.pattern.ingredients();
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return GemcuttingRecipes.GEMCUTTING_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return GemcuttingRecipes.GEMCUTTING_TYPE.get();
    }

    /**
     * Reads and writes the recipe in two forms: a JSON codec and a network codec.
     */
    public static final class Serializer implements RecipeSerializer<GemcuttingRecipe> {
        /**
         * The pattern's fields sit at the top level of the recipe JSON next to result;
         * fail_result, byproduct and cutting may be omitted, and each missing one becomes an empty
         * Optional.
         */
        private static final MapCodec<GemcuttingRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                ShapedRecipePattern.MAP_CODEC.forGetter(GemcuttingRecipe::pattern),
                ItemStack.STRICT_CODEC.fieldOf("result").forGetter(GemcuttingRecipe::result),
                ItemStack.STRICT_CODEC.optionalFieldOf("fail_result").forGetter(GemcuttingRecipe::failResult),
                Byproduct.CODEC.optionalFieldOf("byproduct").forGetter(GemcuttingRecipe::byproduct),
                CuttingSettings.CODEC.optionalFieldOf("cutting").forGetter(GemcuttingRecipe::cutting)
        ).apply(instance, GemcuttingRecipe::new));

        /**
         * Each optional part is sent behind a presence flag; the pair order must follow the
         * record's constructor.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, GemcuttingRecipe> STREAM_CODEC = StreamCodec.composite(
                ShapedRecipePattern.STREAM_CODEC, GemcuttingRecipe::pattern,
                ItemStack.STREAM_CODEC, GemcuttingRecipe::result,
                ByteBufCodecs.optional(ItemStack.STREAM_CODEC), GemcuttingRecipe::failResult,
                ByteBufCodecs.optional(Byproduct.STREAM_CODEC), GemcuttingRecipe::byproduct,
                ByteBufCodecs.optional(CuttingSettings.STREAM_CODEC), GemcuttingRecipe::cutting,
                GemcuttingRecipe::new
        );

        @Override
        public MapCodec<GemcuttingRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, GemcuttingRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
