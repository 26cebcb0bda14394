// Stand-in for Minecraft's Packet: only the members Realms of Reverie and the launcher call.
package net.minecraft.network.protocol;

/** A message to the side whose listener is T; in one process it is handled directly. */
public interface Packet<T> {
    void handle(T listener);
}
