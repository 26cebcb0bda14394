// Stand-in for NeoForge's PlayerContainerEvent: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.bus.api.Event;

/** A player's menu opening. */
public abstract class PlayerContainerEvent extends Event {
    private final AbstractContainerMenu container;

    protected PlayerContainerEvent(Player player, AbstractContainerMenu container) {
        this.container = container;
    }

    public AbstractContainerMenu getContainer() {
        return container;
    }

    /** Fired on the server once a menu has opened. */
    public static class Open extends PlayerContainerEvent {
        public Open(Player player, AbstractContainerMenu container) {
            super(player, container);
        }
    }
}
