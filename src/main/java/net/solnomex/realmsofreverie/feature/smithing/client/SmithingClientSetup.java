/*
 * Registers the client side of the smithing anvil. The anvil menu type opens SmithingAnvilScreen,
 * and the anvil block entity gets a GridTopItemRenderer fed from its grid. Both handlers are
 * subscribed only on the client.
 */
package net.solnomex.realmsofreverie.feature.smithing.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.solnomex.realmsofreverie.core.client.GridTopItemRenderer;
import net.solnomex.realmsofreverie.feature.smithing.SmithingAnvilBlockEntity;
import net.solnomex.realmsofreverie.feature.smithing.SmithingAnvilMenu;
import net.solnomex.realmsofreverie.feature.smithing.SmithingBlockEntities;
import net.solnomex.realmsofreverie.feature.smithing.SmithingMenus;

@EventBusSubscriber(modid = "realmsofreverie", value = Dist.CLIENT)
public class SmithingClientSetup {
    @SubscribeEvent
    public static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        // Each opened menu of this type gets a new screen built from the menu, the inventory and
        // the title.
        event.register(SmithingMenus.SMITHING_ANVIL.get(), (menu, playerInventory, title) -> new SmithingAnvilScreen(menu, playerInventory, title));
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The width comes from the menu's GRID_WIDTH, so the rendered grid follows the menu's grid
        // size.
        event.registerBlockEntityRenderer(SmithingBlockEntities.SMITHING_ANVIL.get(), context -> new GridTopItemRenderer<>(SmithingAnvilBlockEntity::grid, SmithingAnvilMenu.GRID_WIDTH, 1, true));
    }
}
