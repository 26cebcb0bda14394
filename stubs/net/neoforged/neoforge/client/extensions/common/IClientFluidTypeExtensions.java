// Stand-in for NeoForge's IClientFluidTypeExtensions: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.resources.ResourceLocation;

/** How the client draws a fluid type: its still and flowing sprites and their tint. */
public interface IClientFluidTypeExtensions {
    ResourceLocation getStillTexture();

    ResourceLocation getFlowingTexture();

    /** The tint (ARGB) laid over both sprites. */
    int getTintColor();
}
