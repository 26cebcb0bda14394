// Stand-in for Minecraft's CraftingContainer: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.crafting.CraftingInput;

/** A crafting grid. */
public interface CraftingContainer extends Container {
    /** The grid's stacks as a recipe input. */
    default CraftingInput asCraftInput() {
        return asPositionedCraftInput().input();
    }

    /** The trimmed input and where it sits in the grid. */
    CraftingInput.Positioned asPositionedCraftInput();

    int getWidth();
}
