// Stand-in for JEI's RecipeType: only the members Realms of Reverie calls.
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;

/** A kind of recipe JEI shows, named by its uid; each category shows one. */
public final class RecipeType<T> {
    private final ResourceLocation uid;

    private RecipeType(ResourceLocation uid) {
        this.uid = uid;
    }

    /** The type of a game recipe type's recipes, as the recipe manager holds them. */
    public static <R extends Recipe<?>> RecipeType<RecipeHolder<R>> createRecipeHolderType(ResourceLocation uid) {
        return new RecipeType<>(uid);
    }

    public ResourceLocation getUid() {
        return uid;
    }
}
