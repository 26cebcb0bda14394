// Stand-in for Minecraft's RecipeType: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item.crafting;

/** A kind of recipe, such as those of the crafting grid. */
public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> CRAFTING = new RecipeType<>() {
        @Override
        public String toString() {
            return "crafting";
        }
    };
    RecipeType<SmeltingRecipe> SMELTING = new RecipeType<>() {
        @Override
        public String toString() {
            return "smelting";
        }
    };
}
