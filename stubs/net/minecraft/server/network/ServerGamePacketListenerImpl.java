// Stand-in for Minecraft's ServerGamePacketListenerImpl: only the members Realms of Reverie and the launcher call.
package net.minecraft.server.network;

import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** A player's connection. The launcher's client is in process, so its round trip is what it is set to. */
public class ServerGamePacketListenerImpl {
    private int latency;
    private ClientGamePacketListener client;

    /** The client at the other end, or null for a player without one. */
    public ClientGamePacketListener client() {
        return client;
    }

    /** Connects the in-process client. */
    public void setClient(ClientGamePacketListener client) {
        this.client = client;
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
