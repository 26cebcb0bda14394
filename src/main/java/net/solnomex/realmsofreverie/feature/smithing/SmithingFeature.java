/*
 * init takes the mod event bus and container, registers the smithing SERVER config, and then hooks
 * each deferred register to the bus. It declares the tool component tiers before registering the
 * items and the creative tab. Every tier goes through SmithingItems.registerToolComponentTier,
 * some with no components and some with an explicit component list.
 */
package net.solnomex.realmsofreverie.feature.smithing;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

/**
 * Composition root for the smithing feature: registers its config and all of its registries.
 */
public final class SmithingFeature {

    private SmithingFeature() {}

    public static void init(IEventBus modEventBus, ModContainer modContainer) {
        // Touching SmithingConfigs here runs its static initializer, so SPEC is fully built before
        // it is handed to the container.
        modContainer.registerConfig(ModConfig.Type.SERVER, SmithingConfigs.SPEC, SmithingConfigs.FILE_NAME);

        SmithingComponents.register(modEventBus);
        SmithingAttributes.register(modEventBus);
        SmithingArmorMaterials.register(modEventBus);
        SmithingBlocks.register(modEventBus);
        SmithingBlockEntities.register(modEventBus);
        SmithingMenus.register(modEventBus);
        SmithingRecipes.register(modEventBus);

        // Tiers are registered before the items.
        registerToolComponentTiers();

        SmithingItems.register(modEventBus);
        SmithingCreativeTab.register(modEventBus);
    }

    private static void registerToolComponentTiers() {
        // Stone only gets the sword component.
        SmithingItems.registerToolComponentTier("stone", SmithingItems.ToolComponent.SWORD);
        SmithingItems.registerToolComponentTier("copper");
        SmithingItems.registerToolComponentTier("iron");
        SmithingItems.registerToolComponentTier("golden");
        SmithingItems.registerToolComponentTier("steel");

        SmithingItems.registerToolComponentTier("ironwood");
        SmithingItems.registerToolComponentTier("steeleaf");

        // These tiers only get the listed components.
        SmithingItems.registerToolComponentTier("knightmetal",
                SmithingItems.ToolComponent.PICKAXE, SmithingItems.ToolComponent.AXE, SmithingItems.ToolComponent.SWORD);
        SmithingItems.registerToolComponentTier("fiery",
                SmithingItems.ToolComponent.PICKAXE, SmithingItems.ToolComponent.SWORD);
    }
}
