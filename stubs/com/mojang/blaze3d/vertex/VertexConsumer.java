// Stand-in for Mojang's VertexConsumer: only the members Realms of Reverie and the launcher call.
package com.mojang.blaze3d.vertex;

/** Takes the vertices of one render type's drawing; nothing is drawn here. */
public interface VertexConsumer {
}
