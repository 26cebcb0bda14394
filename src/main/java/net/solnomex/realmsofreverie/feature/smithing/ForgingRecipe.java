package net.solnomex.realmsofreverie.feature.smithing;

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
import net.solnomex.realmsofreverie.core.minigame.SweepingMarker;

/**
 * A shaped recipe forged by hammer strikes on the anvil instead of crafted on a table.
 *
 * <p>The pattern is matched against a crafting grid the way a shaped crafting recipe is; the grid
 * may be larger than the pattern but never smaller (see {@link #canCraftInDimensions}).
 * {@link #hammering} is the number of strikes the recipe takes, and {@link #quality}, when present,
 * tunes the strike minigame for this recipe.
 */
public record ForgingRecipe(ShapedRecipePattern pattern, ItemStack result, int hammering,
                            Optional<ForgingRecipe.QualitySettings> quality)
        implements Recipe<CraftingInput> {

    /** Strikes required when a recipe declares none. */
    public static final int DEFAULT_HAMMERING = 3;

    /** The most strikes a single forging recipe may demand. */
    public static final int MAXIMUM_HAMMERING = 16;

    /**
     * The marker rhythm and sweet-spot shape of a recipe's strike minigame.
     *
     * @param sweepTicks  ticks for the marker to sweep the track
     * @param zoneWidth   the width of the sweet-spot zone
     * @param zoneShrink  the factor the zone keeps as the work progresses
     */
    public record QualitySettings(int sweepTicks, int zoneWidth, double zoneShrink) {
        /** Sweep ticks when the recipe declares none. */
        public static final int DEFAULT_SWEEP_TICKS = 50;
        /** Zone width when the recipe declares none. */
        public static final int DEFAULT_ZONE_WIDTH = 160;
        /** Zone shrink when the recipe declares none. */
        public static final double DEFAULT_ZONE_SHRINK = 0.98;

        /** The quickest sweep a recipe may declare. */
        public static final int MINIMUM_SWEEP_TICKS = 8;
        /** The slowest sweep a recipe may declare. */
        public static final int MAXIMUM_SWEEP_TICKS = 600;

        /**
         * Each missing key falls back to its default, and an out-of-range value fails decoding.
         * zone_width is limited to 30 to 1000 and zone_shrink to 0.1 to 1.0.
         */
        public static final Codec<QualitySettings> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.intRange(MINIMUM_SWEEP_TICKS, MAXIMUM_SWEEP_TICKS)
                        .optionalFieldOf("sweep_ticks", DEFAULT_SWEEP_TICKS).forGetter(QualitySettings::sweepTicks),
                Codec.intRange(SmithingAnvilMenu.MINIMUM_ZONE_WIDTH, SweepingMarker.TRACK_LENGTH).optionalFieldOf("zone_width", DEFAULT_ZONE_WIDTH)
                        .forGetter(QualitySettings::zoneWidth),
                Codec.doubleRange(0.1, 1.0).optionalFieldOf("zone_shrink", DEFAULT_ZONE_SHRINK)
                        .forGetter(QualitySettings::zoneShrink)
        ).apply(instance, QualitySettings::new));

        /**
         * The network form carries plain values with no range checks, so it only round-trips what
         * the JSON codec already accepted. The field order here must match the record's component
         * order.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, QualitySettings> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, QualitySettings::sweepTicks,
                ByteBufCodecs.VAR_INT, QualitySettings::zoneWidth,
                ByteBufCodecs.DOUBLE, QualitySettings::zoneShrink,
                QualitySettings::new
        );
    }

    @Override
    public boolean isSpecial() {
        // Vanilla keeps special recipes out of the recipe book.
        return true;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return pattern.matches(input);
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        // A copy, so a caller that changes the returned stack cannot alter the recipe's stored
        // result.
        return result.copy();
    }

    /**
     * The grid may be larger than the pattern. For example, a 2x3 pattern fits a 3x3 grid but not
     * a 2x2 one.
     */
    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return width >= pattern.width() && height >= pattern.height();
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        // Returns the stored stack itself, so callers must not modify it.
        return result;
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return pattern.ingredients();
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return SmithingRecipes.FORGING_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return SmithingRecipes.FORGING_TYPE.get();
    }

    /**
     * Reads the recipe JSON: a vanilla shaped-crafting {@code pattern} and {@code key}, a
     * {@code result}, the {@code hammering}, and optionally a {@code quality} settings block.
     */
    public static final class Serializer implements RecipeSerializer<ForgingRecipe> {

        /**
         * A missing hammering value becomes 3, and values outside 1 to 16 are rejected. A missing
         * quality block decodes as Optional.empty().
         */
        private static final MapCodec<ForgingRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                ShapedRecipePattern.MAP_CODEC.forGetter(ForgingRecipe::pattern),
                ItemStack.STRICT_CODEC.fieldOf("result").forGetter(ForgingRecipe::result),
                Codec.intRange(1, MAXIMUM_HAMMERING).optionalFieldOf("hammering", DEFAULT_HAMMERING)
                        .forGetter(ForgingRecipe::hammering),
                QualitySettings.CODEC.optionalFieldOf("quality").forGetter(ForgingRecipe::quality)
        ).apply(instance, ForgingRecipe::new));

        /**
         * Order must follow the record's constructor: pattern, result, hammering, quality.
         * hammering is sent unchecked.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, ForgingRecipe> STREAM_CODEC = StreamCodec.composite(
                ShapedRecipePattern.STREAM_CODEC, ForgingRecipe::pattern,
                ItemStack.STREAM_CODEC, ForgingRecipe::result,
                ByteBufCodecs.VAR_INT, ForgingRecipe::hammering,
                ByteBufCodecs.optional(QualitySettings.STREAM_CODEC), ForgingRecipe::quality,
                ForgingRecipe::new
        );

        @Override
        public MapCodec<ForgingRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ForgingRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
