/*
 * Declares the feature's data component register under the realmsofreverie namespace and its
 * single crate_contents component. That component is saved to disk with CrateContents.CODEC and
 * synced to clients with CrateContents.STREAM_CODEC. MarketFeature.init calls register with the
 * mod event bus, and holders such as CRATE_CONTENTS resolve only after that registration has run.
 */
package net.solnomex.realmsofreverie.feature.market;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The market feature's data component types.
 */
public final class MarketComponents {
    public static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "realmsofreverie");

    /** The goods packed into a crate: one item type, a count, and the quality. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<CrateContents>> CRATE_CONTENTS =
            COMPONENTS.registerComponentType("crate_contents", builder -> builder
                    .persistent(CrateContents.CODEC)
                    .networkSynchronized(CrateContents.STREAM_CODEC));

    private MarketComponents() {
    }

    public static void register(IEventBus eventBus) {
        COMPONENTS.register(eventBus);
    }
}
