/*
 * Client-only subscriber, so it is never loaded on a dedicated server; it adds the diving helmet
 * overlay as a GUI layer.
 */
package net.solnomex.realmsofreverie.feature.diving.client;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * Client wiring for the diving gear: registers the diving helmet GUI overlay.
 */
@EventBusSubscriber(modid = "realmsofreverie", value = Dist.CLIENT)
public final class DivingClientSetup {

    private DivingClientSetup() {}

    @SubscribeEvent
    public static void registerGuiLayers(RegisterGuiLayersEvent event) {
        // Placed directly above CAMERA_OVERLAYS, so it draws after the vanilla camera overlays and
        // beneath any layer registered later; the id must be unique among GUI layers.
        event.registerAbove(
                VanillaGuiLayers.CAMERA_OVERLAYS,
                ResourceLocation.fromNamespaceAndPath("realmsofreverie", "diving_helmet_overlay"),
                DivingHelmetOverlay.INSTANCE
        );
    }
}
