// Stand-in for Minecraft's CraftingRecipe: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item.crafting;

/** A recipe of the crafting grid. */
public interface CraftingRecipe extends Recipe<CraftingInput> {
    @Override
    default RecipeType<?> getType() {
        return RecipeType.CRAFTING;
    }

    CraftingBookCategory category();
}
