// Stand-in for NeoForge's ServerTickEvent: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.event.tick;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

/** Fired on the game bus around each tick of the server. */
public abstract class ServerTickEvent extends Event {
    protected ServerTickEvent(MinecraftServer server) {
    }

    /** After the server's levels and players ticked. */
    public static class Post extends ServerTickEvent {
        public Post(MinecraftServer server) {
            super(server);
        }
    }
}
