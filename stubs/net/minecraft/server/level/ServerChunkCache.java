// Stand-in for Minecraft's ServerChunkCache: only the members Realms of Reverie and the launcher call.
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

/** A level's chunks on the server, and who is tracking the entities in them. */
public class ServerChunkCache {
    private final ServerLevel level;

    ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    /** Sends the packet to the players that see the entity, it included: here, every player in the level. */
    public void broadcastAndSend(Entity entity, Packet<?> packet) {
        level.players().forEach(player -> player.connection.send(packet));
    }
}
