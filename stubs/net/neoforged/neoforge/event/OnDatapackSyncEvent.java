// Stand-in for NeoForge's OnDatapackSyncEvent: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.event;

import java.util.stream.Stream;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

/** Posted on the game bus when data is sent to clients: to one player at login, to all after a reload. */
public class OnDatapackSyncEvent extends Event {
    private final MinecraftServer server;
    private final ServerPlayer player;

    /** {@code player} is the one logging in, or null for a reload. */
    public OnDatapackSyncEvent(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public Stream<ServerPlayer> getRelevantPlayers() {
        return player != null ? Stream.of(player) : server.getPlayers().stream();
    }
}
