// Stand-in for Minecraft's client, Minecraft: only the members Realms of Reverie and the launcher call.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;

/** The game client: its level, its player, the screen shown. One a process. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The window's size in GUI pixels. */
    private static final int GUI_WIDTH = 427;
    private static final int GUI_HEIGHT = 240;

    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Shows a screen (null for none), closing the one shown. */
    public void setScreen(Screen screen) {
        if (this.screen != null) {
            this.screen.removed();
        }
        this.screen = screen;
        if (screen != null) {
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    /** One client tick: the screen ticks. */
    public void tick() {
        if (screen != null) {
            screen.tick();
        }
    }
}
