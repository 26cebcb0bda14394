// Stand-in for JEI's IRecipeLayoutBuilder: only the members Realms of Reverie calls.
package mezz.jei.api.gui.builder;

import mezz.jei.api.recipe.RecipeIngredientRole;

/** Lays out one recipe's slots on its page. */
public interface IRecipeLayoutBuilder {
    /** A slot at {@code x}, {@code y} on the page, for what the recipe takes or gives. */
    IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y);
}
