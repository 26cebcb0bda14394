// Stand-in for Minecraft's Screen: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** A GUI screen; nothing is drawn here. */
public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    public int width;
    public int height;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** Shown: lays the screen out. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }

    public void tick() {
    }

    /** No longer shown. */
    public void removed() {
    }

    /** Escape: closes the screen. */
    public void onClose() {
        minecraft.setScreen(null);
    }
}
