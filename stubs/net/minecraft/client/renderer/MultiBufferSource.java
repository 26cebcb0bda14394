// Stand-in for Minecraft's MultiBufferSource: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.renderer;

/** Where a frame's drawing goes; nothing is drawn here. */
public interface MultiBufferSource {
}
