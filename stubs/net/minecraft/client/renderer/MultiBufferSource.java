// Stand-in for Minecraft's MultiBufferSource: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

/** Where a frame's drawing goes; nothing is drawn here. */
public interface MultiBufferSource {
    /** The buffer that takes geometry drawn as {@code renderType}; it keeps nothing. */
    default VertexConsumer getBuffer(RenderType renderType) {
        return new VertexConsumer() {
        };
    }
}
