// Stand-in for NeoForge's ClientTickEvent: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Fired around each client tick. */
public abstract class ClientTickEvent extends Event {
    /** After the client's tick. */
    public static class Post extends ClientTickEvent {
    }
}
