// Stand-in for Minecraft's GuiEventListener: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.gui.components.events;

/** Something on a screen that takes the mouse. */
public interface GuiEventListener {
    /** A mouse press at a point; true when it was taken. */
    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }
}
