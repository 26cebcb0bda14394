// Stand-in for NeoForge's VanillaGuiLayers: only the layers Realms of Reverie names.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.ResourceLocation;

/** The game's own GUI layers. */
public final class VanillaGuiLayers {
    public static final ResourceLocation CAMERA_OVERLAYS = ResourceLocation.withDefaultNamespace("camera_overlays");

    private VanillaGuiLayers() {
    }
}
