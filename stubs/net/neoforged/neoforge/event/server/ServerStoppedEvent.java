// Stand-in for NeoForge's ServerStoppedEvent: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

/** Posted on the game bus once the server has stopped. */
public class ServerStoppedEvent extends Event {
}
