/*
 * Client-only registration for the gemcutter. It binds the gemcutter menu type to GemcutterScreen,
 * and gives the gemcutter's table block entity a GridTopItemRenderer that reads the table's input.
 */
package net.solnomex.realmsofreverie.feature.gemcutting.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.solnomex.realmsofreverie.core.client.GridTopItemRenderer;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcutterMenu;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcuttersTableBlockEntity;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcuttingBlockEntities;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcuttingMenus;

@EventBusSubscriber(modid = "realmsofreverie", value = Dist.CLIENT)
public class GemcuttingClientSetup {

    @SubscribeEvent
    public static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        // The factory takes the menu, the player inventory and the title that the client opens the
        // menu with, and builds a new screen from them each time the menu opens.
        event.register(GemcuttingMenus.GEMCUTTER.get(), (menu, inventory, title) -> new GemcutterScreen(menu, inventory, title));
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The renderer calls GemcuttersTableBlockEntity::input on the block entity it draws. It
        // gets GemcutterMenu.GRID_WIDTH, so the drawn grid keeps the menu's width if that constant
        // changes.
        event.registerBlockEntityRenderer(GemcuttingBlockEntities.GEMCUTTERS_TABLE.get(),
                context -> new GridTopItemRenderer<>(GemcuttersTableBlockEntity::input, GemcutterMenu.GRID_WIDTH, 2, true));
    }
}
