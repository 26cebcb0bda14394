/*
 * Registers, on the client only, a factory that builds a SoulSpaceScreen for the menu type in
 * MenuRegistry.SOUL_SPACE, so the client shows that screen whenever this menu is opened.
 */
package net.solnomex.realmsofreverie.soulspace.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.solnomex.realmsofreverie.registry.MenuRegistry;

/**
 * Client-only registrations: the Soul Space screen.
 *
 */
@EventBusSubscriber(modid = "realmsofreverie", value = Dist.CLIENT)
public final class SoulSpaceClientSetup {

    private SoulSpaceClientSetup() {}

    @SubscribeEvent
    public static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        // The lambda passes the menu, the player inventory and the title straight through to the
        // screen constructor.
        event.register(MenuRegistry.SOUL_SPACE.get(),
                (menu, playerInventory, title) -> new SoulSpaceScreen(menu, playerInventory, title));
    }
}
