// Stand-in for Minecraft's BakedModel: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.resources.model;

/** A model ready to draw. */
public interface BakedModel {
}
