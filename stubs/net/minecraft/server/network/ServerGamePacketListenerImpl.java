// Stand-in for Minecraft's ServerGamePacketListenerImpl: only the members Realms of Reverie and the launcher call.
package net.minecraft.server.network;

/** A player's connection. The launcher's client is in process, so its round trip is what it is set to. */
public class ServerGamePacketListenerImpl {
    private int latency;

    /** The measured round trip, in milliseconds. */
    public int latency() {
        return latency;
    }

    /** Sets the round trip the keep-alive would have measured. */
    public void setLatency(int latency) {
        this.latency = latency;
    }
}
