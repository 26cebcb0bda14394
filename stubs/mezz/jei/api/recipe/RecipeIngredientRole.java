// Stand-in for JEI's RecipeIngredientRole: only the members Realms of Reverie calls.
package mezz.jei.api.recipe;

/** What a slot's stacks are to the recipe. */
public enum RecipeIngredientRole {
    INPUT,
    OUTPUT
}
