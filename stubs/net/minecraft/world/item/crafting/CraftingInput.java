// Stand-in for Minecraft's CraftingInput: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * A crafting grid's stacks, row by row; the stacks are the grid's own, not copies. The stand-in
 * keeps no shape: no recipe of the mod reads it.
 */
public final class CraftingInput implements RecipeInput {
    private final List<ItemStack> items;

    private CraftingInput(List<ItemStack> items) {
        this.items = items;
    }

    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        return new CraftingInput(List.copyOf(items));
    }

    @Override
    public ItemStack getItem(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
