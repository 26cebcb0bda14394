// Stand-in for Minecraft's ServerGamePacketListenerImpl: only the members Realms of Reverie and the launcher call.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** A player's connection. The launcher's client is in process, so its round trip is what it is set to. */
public class ServerGamePacketListenerImpl {
    private int latency;
    private ClientGamePacketListener client;
    private final List<Component> actionBarTexts = new ArrayList<>();

    /** The client at the other end, or null for a player without one. */
    public ClientGamePacketListener client() {
        return client;
    }

    /** Connects the in-process client. */
    public void setClient(ClientGamePacketListener client) {
        this.client = client;
    }

    /** Sends a packet to the player; the texts put on its action bar are kept. */
    public void send(Packet<?> packet) {
        if (packet instanceof ClientboundSetActionBarTextPacket actionBar) {
            actionBarTexts.add(actionBar.text());
        }
    }

    /** Every text the player was shown over the hotbar, oldest first. */
    public List<Component> actionBarTexts() {
        return actionBarTexts;
    }

    /** The measured round trip, in milliseconds. */
    public int latency() {
        return latency;
    }

    /** Whether the client can take payloads of {@code type}: it runs the same mods, so any registered one. */
    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return NetworkRegistry.toClient(type) != null;
    }

    /** Sets the round trip the keep-alive would have measured. */
    public void setLatency(int latency) {
        this.latency = latency;
    }
}
