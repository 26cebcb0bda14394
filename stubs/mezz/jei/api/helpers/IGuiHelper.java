// Stand-in for JEI's IGuiHelper: only the members Realms of Reverie calls.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;

import net.minecraft.world.item.ItemStack;

/** Makes the drawables a recipe category shows. */
public interface IGuiHelper {
    /** Draws the stack as a 16 by 16 item. */
    IDrawable createDrawableItemStack(ItemStack stack);

    /** JEI's arrow between a recipe's inputs and its output. */
    IDrawable getRecipeArrow();
}
