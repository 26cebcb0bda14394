// Stand-in for JEI's IRecipeRegistration: only the members Realms of Reverie calls.
package mezz.jei.api.registration;

import java.util.List;

import mezz.jei.api.recipe.RecipeType;

/** Takes the recipes a plugin shows, by recipe type. */
public interface IRecipeRegistration {
    <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes);
}
