// Stand-in for Minecraft's CustomRecipe: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item.crafting;

/** A crafting recipe whose matching and result are code, not data. */
public abstract class CustomRecipe implements CraftingRecipe {
    private final CraftingBookCategory category;

    public CustomRecipe(CraftingBookCategory category) {
        this.category = category;
    }

    @Override
    public CraftingBookCategory category() {
        return category;
    }
}
