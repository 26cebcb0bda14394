// Stand-in for Minecraft's LayeredDraw: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;

/** The GUI drawn as ordered layers. */
public class LayeredDraw {
    /** One layer of the GUI. */
    @FunctionalInterface
    public interface Layer {
        void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker);
    }
}
