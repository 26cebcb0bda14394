// Stand-in for JEI's IRecipeCatalystRegistration: only the members Realms of Reverie calls.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.world.level.ItemLike;

/** Takes the items that lead to a recipe type: the blocks and tools it is made with. */
public interface IRecipeCatalystRegistration {
    void addRecipeCatalysts(RecipeType<?> recipeType, ItemLike... catalysts);
}
