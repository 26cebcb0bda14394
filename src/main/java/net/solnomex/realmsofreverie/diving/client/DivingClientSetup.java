/*
 * Client-only subscriber that adds the diving helmet overlay as a HUD layer. Dist.CLIENT keeps it
 * from loading on a dedicated server.
 */
package net.solnomex.realmsofreverie.diving.client;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * Client-side event subscribers for Diving Set rendering.
 * <p>
 * Registers the {@link DivingHelmetOverlay} GUI layer above the camera overlays.
 */
@EventBusSubscriber(modid = "realmsofreverie", value = Dist.CLIENT)
public final class DivingClientSetup {
    private DivingClientSetup() {
    }

    @SubscribeEvent
    public static void registerGuiLayers(RegisterGuiLayersEvent event) {
        // Registering above the vanilla camera overlays makes this layer draw after them, on top.
        // The layer id must not collide with any other registered layer.
        event.registerAbove(
                VanillaGuiLayers.CAMERA_OVERLAYS,
                ResourceLocation.fromNamespaceAndPath(
                        "realmsofreverie", "diving_helmet_overlay"),
                DivingHelmetOverlay.INSTANCE
        );
    }
}
