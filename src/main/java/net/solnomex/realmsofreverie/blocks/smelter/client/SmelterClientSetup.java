/*
 * Client-side event subscriber that wires up the smelter's visuals. It sets the block to the
 * cutout render layer during client setup and binds the menu type to SmelterScreen. It also
 * attaches SmelterRenderer to the block entity type and registers the three extra models that
 * renderer refers to.
 */
package net.solnomex.realmsofreverie.blocks.smelter.client;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.solnomex.realmsofreverie.registry.BlockEntityRegistry;
import net.solnomex.realmsofreverie.registry.BlockRegistry;
import net.solnomex.realmsofreverie.registry.MenuRegistry;

@EventBusSubscriber(modid = "realmsofreverie", value = Dist.CLIENT)
public class SmelterClientSetup {
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Deferred through enqueueWork so the render layer is set on the main thread rather than
        // during parallel setup.
        event.enqueueWork(() -> ItemBlockRenderTypes.setRenderLayer(BlockRegistry.SMELTER.get(), RenderType.cutout()));
    }

    @SubscribeEvent
    public static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        event.register(MenuRegistry.SMELTER.get(), SmelterScreen::new);
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(BlockEntityRegistry.SMELTER.get(), SmelterRenderer::new);
    }

    @SubscribeEvent
    public static void onRegisterAdditionalModels(ModelEvent.RegisterAdditional event) {
        event.register(SmelterRenderer.XP_FILTER_MODEL);
        event.register(SmelterRenderer.EFFICIENCY_UPGRADE_MODEL);
        event.register(SmelterRenderer.SPEED_UPGRADE_MODEL);
    }
}
