/*
 * Connects gemcutting to JEI. It registers one recipe category and fills it with every gemcutting
 * recipe from the client level's recipe manager. It also lets JEI's transfer button move items
 * into the gemcutter menu, and lists the table and three chisels as catalysts. The recipes, the
 * transfer handler and the catalysts are all keyed by GemcuttingRecipeCategory.TYPE, which is what
 * ties them to the category.
 */
package net.solnomex.realmsofreverie.feature.gemcutting.compat;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcutterMenu;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcuttingBlocks;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcuttingItems;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcuttingMenus;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcuttingRecipe;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcuttingRecipes;

import org.jetbrains.annotations.NotNull;

@JeiPlugin
public class GemcuttingJeiPlugin implements IModPlugin {

    /**
     * JEI uses this id for the plugin itself. It is separate from the category's "gemcutting" id.
     */
    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "gemcutting_jei");

    @Override
    public @NotNull ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new GemcuttingRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // The recipes are read from the client's loaded level. If no level is loaded, this call
        // adds no gemcutting recipes instead of dereferencing null.
        if (Minecraft.getInstance().level == null) return;
        List<RecipeHolder<GemcuttingRecipe>> recipes = Minecraft.getInstance().level.getRecipeManager()
                .getAllRecipesFor(GemcuttingRecipes.GEMCUTTING_TYPE.get());
        // The holders go in under the same TYPE the category returns, so JEI shows them with
        // GemcuttingRecipeCategory's layout.
        registration.addRecipes(GemcuttingRecipeCategory.TYPE, recipes);
    }

    /**
     * Recipe slots are menu slots 0 to GRID_SIZE - 1, and the items come from
     * PLAYER_INVENTORY_SIZE slots starting at PLAYER_INVENTORY_START. If GemcutterMenu's slot
     * order changes, these constants must still describe it, or the transfer fills the wrong
     * slots.
     */
    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        // Let JEI's '+' transfer button fill the gemcutter's 3x3 design grid from the player's inventory.
        registration.addRecipeTransferHandler(GemcutterMenu.class, GemcuttingMenus.GEMCUTTER.get(),
                GemcuttingRecipeCategory.TYPE, 0, GemcutterMenu.GRID_SIZE, GemcutterMenu.PLAYER_INVENTORY_START,
                GemcutterMenu.PLAYER_INVENTORY_SIZE);
    }

    /**
     * Any new chisel tier has to be added to this list before JEI offers it as a way into the
     * category.
     */
    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // The table and every chisel lead to the gemcutting recipes.
        registration.addRecipeCatalysts(GemcuttingRecipeCategory.TYPE,
                GemcuttingBlocks.GEMCUTTERS_TABLE.get(),
                GemcuttingItems.IRON_GEMCUTTERS_CHISEL.get(),
                GemcuttingItems.STEEL_GEMCUTTERS_CHISEL.get(),
                GemcuttingItems.DIAMOND_GEMCUTTERS_CHISEL.get());
    }
}
