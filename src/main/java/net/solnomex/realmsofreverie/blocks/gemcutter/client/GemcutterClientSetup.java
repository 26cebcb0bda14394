/*
 * Registers the client-side screen factory for the gemcutter menu type, so that a gemcutter menu
 * opened on the client is shown as a GemcutterScreen.
 */
package net.solnomex.realmsofreverie.blocks.gemcutter.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.solnomex.realmsofreverie.registry.MenuRegistry;

/**
 * Only client dists load this subscriber, because dedicated servers have no screen classes.
 */
@EventBusSubscriber(modid = "realmsofreverie", value = Dist.CLIENT)
public class GemcutterClientSetup {
    /**
     * Static, as the class-level subscriber registers static handlers.
     */
    @SubscribeEvent
    public static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        // Pair the server-side GemcutterMenu with the client-side GemcutterScreen.
        event.register(
                MenuRegistry.GEMCUTTER.get(),
                (menu, playerInventory, title) -> new GemcutterScreen(menu, playerInventory, title)
        );
    }
}
