package net.solnomex.realmsofreverie.feature.market;

import net.neoforged.bus.api.IEventBus;
import net.solnomex.realmsofreverie.core.config.ServerConfigs;

/**
 * The Market feature: value catalog (sellables and good types), crates and the packing
 * recipe. {@link #init} contributes its config and registers its registries on the mod bus.
 */
public final class MarketFeature {
    private MarketFeature() {
    }

    public static void init(IEventBus modEventBus) {
        // The config is contributed first. All four deferred registers must be on the mod bus
        // before its registry events fire.
        ServerConfigs.contribute(MarketConfigs::define);
        MarketComponents.register(modEventBus);
        MarketItems.register(modEventBus);
        MarketRecipes.register(modEventBus);
        MarketCreativeTab.register(modEventBus);
    }
}
