package net.solnomex.realmsofreverie.core.quality;

import java.util.List;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.stream.IntStream;

import net.minecraft.world.item.ItemStack;
import net.solnomex.quality_api.Config;
import net.solnomex.quality_api.api.Qualities;

/**
 * The quality a crafted piece inherits from the ingredients feeding it.
 */
public final class IngredientQuality {

    private IngredientQuality() {
    }

    /**
     * The level the crafted piece inherits from its ingredients: their average, highest, or lowest,
     * per {@link Config#CRAFT_INHERITANCE}. Empty when none of the ingredients carries a quality,
     * or when inheritance is turned off.
     *
     * @param ingredients every stack fed into the craft
     * @return the inherited level, or empty when there is none to inherit
     */
    public static OptionalDouble inheritedLevel(List<ItemStack> ingredients) {
        // Stacks without a quality are skipped, not counted as zero. The average, highest and
        // lowest are taken only over ingredients that carry one.
        int[] levels = ingredients.stream()
                .map(Qualities::getId)
                .flatMap(Optional::stream)
                .mapToInt(Qualities::levelOf)
                .toArray();
        if (levels.length == 0) {
            return OptionalDouble.empty();
        }
        // Runs only when at least one level exists, so max, min and average always have a value
        // here.
        return switch (Config.CRAFT_INHERITANCE.get()) {
            case HIGHEST -> OptionalDouble.of(IntStream.of(levels).max().getAsInt());
            case LOWEST -> OptionalDouble.of(IntStream.of(levels).min().getAsInt());
            // The average may be fractional. Levels 2 and 3 inherit 2.5.
            case AVERAGE -> IntStream.of(levels).average();
            case NONE -> OptionalDouble.empty();
        };
    }

    /**
     * Blends the inherited level with the rolled level, weighting the inherited one by
     * {@code ingredientWeight}. Without an inherited level the rolled level stands on its own.
     *
     * @param inheritedLevel the ingredients' inherited level, or empty to stand on the draw
     * @param ingredientWeight how much the ingredients weigh
     * @param rolledLevel      the level drawn for this craft
     * @return the blended level
     */
    public static double blendedLevel(OptionalDouble inheritedLevel, double ingredientWeight, int rolledLevel) {
        // Example: weight 0.25, inherited 4, rolled 8 gives 0.25 × 4 + 0.75 × 8 = 7. A weight of 1
        // takes the inherited level outright.
        return inheritedLevel.isPresent()
                ? ingredientWeight * inheritedLevel.getAsDouble() + (1.0 - ingredientWeight) * rolledLevel
                : rolledLevel;
    }
}
