package net.solnomex.realmsofreverie.feature.gemcutting;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

/**
 * Boundary of the gemcutting feature: registers its own config, blocks, block
 * entities, menus, recipes, items and creative tab.
 */
public final class GemcuttingFeature {
    private GemcuttingFeature() {
    }

    /**
     * Registers everything the gemcutting feature owns on the mod event bus.
     */
    public static void init(IEventBus modEventBus, ModContainer modContainer) {
        // Server-side config.
        modContainer.registerConfig(ModConfig.Type.SERVER, GemcuttingConfigs.SPEC, GemcuttingConfigs.FILE_NAME);

        // Each call only attaches a deferred register to the mod bus. The entries are created
        // later, when the registry events fire.
        GemcuttingBlocks.register(modEventBus);
        GemcuttingBlockEntities.register(modEventBus);
        GemcuttingMenus.register(modEventBus);
        GemcuttingRecipes.register(modEventBus);
        GemcuttingItems.register(modEventBus);
        GemcuttingCreativeTab.register(modEventBus);
    }
}
