/*
 * Checks how an ingredient's quality level is inherited under each Config.CRAFT_INHERITANCE mode,
 * and how that level blends with a rolled one. Ingredients without a quality are skipped, and the
 * NONE mode inherits nothing. The mode is a global setting, so it is reset after each test.
 */
package net.solnomex.realmsofreverie.core.quality;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.OptionalDouble;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.solnomex.quality_api.Config;
import net.solnomex.quality_api.api.Qualities;

class IngredientQualityTest {
    @AfterEach
    void restoreTheDefaultMode() {
        // Puts the global mode back to AVERAGE so that later tests start from it.
        Config.CRAFT_INHERITANCE.set(Config.CraftInheritance.AVERAGE);
    }

    @Test
    void eachModeReadsOnlyTheIngredientsThatCarryAQuality() {
        // Fine reads as level 1 and masterwork as 4 (the lowest and highest below), with stone in
        // between carrying no quality.
        List<ItemStack> fineStoneMasterwork = List.of(withQuality("fine"), new ItemStack(Items.STONE), withQuality("masterwork"));

        // (1 + 4) / 2 = 2.5; counting the stone would give a different result, so this shows that
        // it is skipped.
        assertEquals(OptionalDouble.of(2.5), IngredientQuality.inheritedLevel(fineStoneMasterwork));
        Config.CRAFT_INHERITANCE.set(Config.CraftInheritance.HIGHEST);
        assertEquals(OptionalDouble.of(4), IngredientQuality.inheritedLevel(fineStoneMasterwork));
        Config.CRAFT_INHERITANCE.set(Config.CraftInheritance.LOWEST);
        assertEquals(OptionalDouble.of(1), IngredientQuality.inheritedLevel(fineStoneMasterwork));
        // With no ingredient carrying a quality, no level is inherited, even under LOWEST.
        assertEquals(OptionalDouble.empty(), IngredientQuality.inheritedLevel(List.of(new ItemStack(Items.STONE))));
        Config.CRAFT_INHERITANCE.set(Config.CraftInheritance.NONE);
        assertEquals(OptionalDouble.empty(), IngredientQuality.inheritedLevel(fineStoneMasterwork));
    }

    @Test
    void theBlendWeighsTheInheritedLevelAndWithoutOneIsTheRoll() {
        // 0.25 * 4 + 0.75 * 8 = 1 + 6 = 7.0: the inherited level weighs 0.25 and the roll weighs
        // the rest.
        assertEquals(7.0, IngredientQuality.blendedLevel(OptionalDouble.of(4), 0.25, 8));
        // With no inherited level, the roll of 8 comes back as it is.
        assertEquals(8.0, IngredientQuality.blendedLevel(OptionalDouble.empty(), 0.25, 8));
    }

    private static ItemStack withQuality(String tier) {
        ItemStack stack = new ItemStack(Items.WHEAT);
        // The tier path is taken from the quality_api namespace.
        Qualities.apply(stack, ResourceLocation.fromNamespaceAndPath("quality_api", tier));
        return stack;
    }
}
