// Stand-in for JEI's IDrawable: only the members Realms of Reverie calls.
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphics;

/** Something drawn at a place on a recipe page. */
@FunctionalInterface
public interface IDrawable {
    void draw(GuiGraphics guiGraphics, int x, int y);
}
