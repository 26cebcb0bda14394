// Stand-in for Minecraft's LocalPlayer: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/** The client's own player. */
public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
    }

    /** The client's tick of its own player: breathing, then the tick's end is posted. */
    public void tick() {
        tickCount++;
        baseTick();
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(this));
    }

    /** Closing the screen's menu: the server closes its menu too. */
    @Override
    public void closeContainer() {
        Minecraft.getInstance().gameMode.handleContainerClose(containerMenu.containerId);
        clientSideCloseContainer();
    }

    /** Closes the menu and its screen on this side. */
    public void clientSideCloseContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
        Minecraft.getInstance().setScreen(null);
    }
}
