// Stand-in for Minecraft's ClientboundAnimatePacket: only the members Realms of Reverie and the launcher call.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

/** An animation (a swing, a critical hit) of an entity for clients to play. */
public record ClientboundAnimatePacket(Entity entity, int action) implements Packet<ClientGamePacketListener> {
    /** The client plays the animation; nothing is drawn here. */
    @Override
    public void handle(ClientGamePacketListener listener) {
    }
}
