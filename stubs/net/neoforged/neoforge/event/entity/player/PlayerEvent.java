// Stand-in for NeoForge's PlayerEvent: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.event.entity.player;

import net.neoforged.bus.api.Event;

/** A game-bus event about one player. */
public abstract class PlayerEvent extends Event {
    /** Posted when a player has joined the server. */
    public static class PlayerLoggedInEvent extends PlayerEvent {
    }
}
