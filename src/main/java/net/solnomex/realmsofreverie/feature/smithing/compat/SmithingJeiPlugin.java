/*
 * Connects forging recipes to JEI. It registers the forging category and fills it with every
 * forging recipe from the client level's recipe manager. It also lets the smithing anvil menu take
 * recipe transfers into its grid, and lists the anvil block as the place where these recipes are
 * made.
 */
package net.solnomex.realmsofreverie.feature.smithing.compat;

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
import net.solnomex.realmsofreverie.feature.smithing.ForgingRecipe;
import net.solnomex.realmsofreverie.feature.smithing.SmithingAnvilMenu;
import net.solnomex.realmsofreverie.feature.smithing.SmithingBlocks;
import net.solnomex.realmsofreverie.feature.smithing.SmithingMenus;
import net.solnomex.realmsofreverie.feature.smithing.SmithingRecipes;

import org.jetbrains.annotations.NotNull;

@JeiPlugin
public class SmithingJeiPlugin implements IModPlugin {
    /**
     * JEI uses this id to tell this plugin apart from others.
     */
    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "jei");

    @Override
    public @NotNull ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        // The category receives JEI's GUI helper here, because it builds its icon and arrow
        // drawables in its constructor.
        registration.addRecipeCategories(new ForgingRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Recipes are read from the loaded client level. If no level exists yet, nothing is
        // registered and the category stays empty.
        if (Minecraft.getInstance().level == null) {
            return;
        }

        List<RecipeHolder<ForgingRecipe>> recipes = Minecraft.getInstance().level.getRecipeManager()
                .getAllRecipesFor(SmithingRecipes.FORGING_TYPE.get());
        registration.addRecipes(ForgingRecipeCategory.TYPE, recipes);
    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        // Recipe slots 0-8, player inventory slots 11-46.
        registration.addRecipeTransferHandler(SmithingAnvilMenu.class, SmithingMenus.SMITHING_ANVIL.get(),
                ForgingRecipeCategory.TYPE, 0, SmithingAnvilMenu.GRID_SIZE,
                SmithingAnvilMenu.PLAYER_INVENTORY_START, SmithingAnvilMenu.PLAYER_INVENTORY_SIZE);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        registration.addRecipeCatalysts(ForgingRecipeCategory.TYPE, SmithingBlocks.SMITHING_ANVIL.get());
    }
}
