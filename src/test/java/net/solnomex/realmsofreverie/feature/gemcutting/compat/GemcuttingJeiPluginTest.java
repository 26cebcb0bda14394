/*
 * Checks what JEI builds for gemcutting from the client's recipes: the category id, the recipe
 * list, the catalysts in order, the one transfer handler, and the page for the cut diamond recipe.
 * The page is read slot by slot, with each slot reduced to the item ids it shows, and then the
 * text it draws is checked.
 */
package net.solnomex.realmsofreverie.feature.gemcutting.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.library.runtime.JeiRuntime;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcutterMenu;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcuttingItems;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcuttingMenus;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcuttingRecipe;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcuttingRecipes;
import standin.TestWorld;

/** JEI's gemcutting page, as JEI loads the plugin on the client's recipes. */
class GemcuttingJeiPluginTest {
    @Test
    void jeiShowsTheClientsGemcuttingRecipesWithTheirCatalystsTransferAndPage() {
        JeiRuntime jei = TestWorld.game().jei();
        RecipeType<RecipeHolder<GemcuttingRecipe>> type = GemcuttingRecipeCategory.TYPE;
        assertEquals(ResourceLocation.fromNamespaceAndPath("realmsofreverie", "gemcutting"), jei.category(type).getRecipeType().getUid());
        // JEI's list must equal the client recipe manager's gemcutting recipes, in the same order.
        assertEquals(Minecraft.getInstance().level.getRecipeManager().getAllRecipesFor(GemcuttingRecipes.GEMCUTTING_TYPE.get()),
                jei.recipes(type));
        // Catalysts in order: the table first, then the iron, steel and diamond chisels.
        assertEquals(List.of(GemcuttingItems.GEMCUTTERS_TABLE.get(), GemcuttingItems.IRON_GEMCUTTERS_CHISEL.get(),
                        GemcuttingItems.STEEL_GEMCUTTERS_CHISEL.get(), GemcuttingItems.DIAMOND_GEMCUTTERS_CHISEL.get()),
                jei.catalysts(type).stream().map(ItemStack::getItem).toList());
        // In JEI's transfer handler argument order, this maps the recipe to menu slots 0 to 8 and
        // the player inventory to 36 slots starting at slot 12.
        assertEquals(List.of(new JeiRuntime.TransferHandler(GemcutterMenu.class, GemcuttingMenus.GEMCUTTER.get(), type, 0, 9, 12, 36)),
                jei.transferHandlers(type));

        // Picks the recipe with id realmsofreverie:cut_diamond. orElseThrow fails the test if it
        // is absent.
        RecipeHolder<GemcuttingRecipe> cutDiamond = jei.recipes(type).stream()
                .filter(recipe -> recipe.id().equals(ResourceLocation.fromNamespaceAndPath("realmsofreverie", "cut_diamond")))
                .findFirst().orElseThrow();
        JeiRuntime.RecipeLayout page = jei.layout(type, cutDiamond);
        List<List<String>> inputs = stacksOf(page, RecipeIngredientRole.INPUT);
        // One input slot for each grid cell. The single-item pattern fills only the first cell, so
        // the other eight are empty.
        assertEquals(9, inputs.size());
        assertEquals(List.of("realmsofreverie:raw_diamond"), inputs.getFirst());
        assertTrue(inputs.subList(1, 9).stream().allMatch(List::isEmpty));
        // The result, then the fail slot; no byproduct slot.
        assertEquals(List.of(List.of("realmsofreverie:cut_diamond"), List.of("realmsofreverie:diamond_dust")),
                stacksOf(page, RecipeIngredientRole.OUTPUT));
        // Drawn text as key plus bracketed arguments: the fail slot's label, then the recipe's cut
        // count of 4.
        assertEquals(List.of("jei.realmsofreverie.gemcutting.fail", "jei.realmsofreverie.gemcutting.cuts[4]"), page.drawnText());
    }

    /** Each slot of the role, as the ids of the items it shows. */
    private static List<List<String>> stacksOf(JeiRuntime.RecipeLayout page, RecipeIngredientRole role) {
        // Keeps slot order, so index 0 is the layout's first slot of that role. Item.toString
        // gives the namespaced id.
        return page.slots().stream().filter(slot -> slot.role() == role)
                .map(slot -> slot.stacks().stream().map(stack -> stack.getItem().toString()).toList())
                .toList();
    }
}
