/*
 * Binds the Soul Space menu type to SoulSpaceScreen on the client, so opening that menu shows this
 * screen.
 */
package net.solnomex.realmsofreverie.feature.soulspace.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.solnomex.realmsofreverie.registry.MenuRegistry;

@EventBusSubscriber(modid = "realmsofreverie", value = Dist.CLIENT)
public final class SoulSpaceClientSetup {

    private SoulSpaceClientSetup() {}

    @SubscribeEvent
    public static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        // The constructor reference matches the screen's (menu, inventory, title) constructor.
        event.register(MenuRegistry.SOUL_SPACE.get(), SoulSpaceScreen::new);
    }
}
