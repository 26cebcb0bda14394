// Stand-in for Minecraft's ClientboundSetActionBarTextPacket: only the members Realms of Reverie and the launcher call.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

/** A text to show over the player's hotbar. */
public record ClientboundSetActionBarTextPacket(Component text) implements Packet<ClientGamePacketListener> {
    /** The client draws the text; nothing is drawn here, the connection keeps it. */
    @Override
    public void handle(ClientGamePacketListener listener) {
    }
}
