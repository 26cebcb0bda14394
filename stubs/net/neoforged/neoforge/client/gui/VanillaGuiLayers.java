// Stand-in for NeoForge's VanillaGuiLayers: only the layers Realms of Reverie names.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.ResourceLocation;

/** The game's own GUI layers, in drawing order. */
public final class VanillaGuiLayers {
    public static final ResourceLocation CAMERA_OVERLAYS = ResourceLocation.withDefaultNamespace("camera_overlays");
    public static final ResourceLocation CROSSHAIR = ResourceLocation.withDefaultNamespace("crosshair");
    public static final ResourceLocation HOTBAR = ResourceLocation.withDefaultNamespace("hotbar");

    private VanillaGuiLayers() {
    }
}
