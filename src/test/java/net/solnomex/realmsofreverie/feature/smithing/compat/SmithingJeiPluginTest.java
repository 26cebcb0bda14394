/*
 * Starts a server on a new world and reads JEI's runtime for the forging category: its id, the
 * forging recipes it received, the anvil as the only catalyst, the transfer handler into the anvil
 * menu, and what the iron sword blade and iron plate pages draw. The recipe helper picks a loaded
 * recipe by its path.
 */
package net.solnomex.realmsofreverie.feature.smithing.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.library.runtime.JeiRuntime;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.solnomex.realmsofreverie.feature.smithing.ForgingRecipe;
import net.solnomex.realmsofreverie.feature.smithing.SmithingAnvilMenu;
import net.solnomex.realmsofreverie.feature.smithing.SmithingItems;
import net.solnomex.realmsofreverie.feature.smithing.SmithingMenus;
import standin.StandInGame;
import standin.TestWorld;

/** JEI's forging page, as JEI loads the plugin on the client's recipes. */
class SmithingJeiPluginTest {
    @Test
    void jeiShowsTheClientsForgingRecipesWithTheAnvilTransferAndStrikeNote() {
        StandInGame game = StandInGame.load();
        game.startServer(TestWorld.newWorld());
        JeiRuntime jei = game.jei();
        RecipeType<RecipeHolder<ForgingRecipe>> type = ForgingRecipeCategory.TYPE;
        assertEquals(ResourceLocation.fromNamespaceAndPath("realmsofreverie", "forging"), jei.category(type).getRecipeType().getUid());
        assertEquals(List.of("realmsofreverie:iron_plate", "realmsofreverie:iron_sword_blade"),
                jei.recipes(type).stream().map(recipe -> recipe.id().toString()).sorted().toList());
        assertEquals(List.of(SmithingItems.SMITHING_ANVIL.get()), jei.catalysts(type).stream().map(ItemStack::getItem).toList());
        // Read as JEI's transfer handler arguments, the nine grid slots start at menu slot 0 and
        // the 36 player slots at menu slot 11.
        assertEquals(List.of(new JeiRuntime.TransferHandler(SmithingAnvilMenu.class, SmithingMenus.SMITHING_ANVIL.get(), type, 0, 9, 11, 36)),
                jei.transferHandlers(type));

        // The blade's column of two ingots fills the grid's first column; only it takes strikes.
        JeiRuntime.RecipeLayout blade = jei.layout(type, recipe(jei, "iron_sword_blade"));
        // Nine grid slots row by row, then the output; slots 0 and 3 are the top two rows of the
        // first column, and an empty slot reads as an empty string.
        assertEquals(List.of("realmsofreverie:heated_iron_ingot", "", "", "realmsofreverie:heated_iron_ingot", "", "", "", "", "",
                "realmsofreverie:iron_sword_blade"), blade.slots().stream()
                .map(slot -> slot.stacks().stream().map(stack -> stack.getItem().toString()).findFirst().orElse("")).toList());
        // Only the blade's page draws the strike note, with 3 strikes; the plate's page draws no
        // text.
        assertEquals(List.of("jei.realmsofreverie.forging.strikes[3]"), blade.drawnText());
        assertEquals(List.of(), jei.layout(type, recipe(jei, "iron_plate")).drawnText());
    }

    private static RecipeHolder<ForgingRecipe> recipe(JeiRuntime jei, String path) {
        // orElseThrow fails the test when no loaded recipe has that id.
        return jei.recipes(ForgingRecipeCategory.TYPE).stream()
                .filter(recipe -> recipe.id().equals(ResourceLocation.fromNamespaceAndPath("realmsofreverie", path)))
                .findFirst().orElseThrow();
    }
}
