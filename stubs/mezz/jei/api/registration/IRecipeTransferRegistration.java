// Stand-in for JEI's IRecipeTransferRegistration: only the members Realms of Reverie calls.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/** Takes the menus JEI may fill with a recipe's ingredients. */
public interface IRecipeTransferRegistration {
    /**
     * Recipes of {@code recipeType} fill the menu's slots {@code recipeSlotStart} onward
     * ({@code recipeSlotCount} of them), taking from {@code inventorySlotCount} slots from
     * {@code inventorySlotStart}.
     */
    <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(Class<? extends C> menuClass, MenuType<C> menuType,
                                                                       RecipeType<R> recipeType, int recipeSlotStart,
                                                                       int recipeSlotCount, int inventorySlotStart,
                                                                       int inventorySlotCount);
}
