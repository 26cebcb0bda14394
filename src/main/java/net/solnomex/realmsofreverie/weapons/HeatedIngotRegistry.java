/*
 * Declares four plain items in the realmsofreverie namespace on one deferred item register, and
 * hooks that register to an event bus.
 */
package net.solnomex.realmsofreverie.weapons;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class HeatedIngotRegistry {
    private HeatedIngotRegistry() {}

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("realmsofreverie");

    /**
     * Each field holds a deferred handle that resolves to its item only once registration has run.
     */
    public static final DeferredItem<Item> HEATED_IRONWOOD_INGOT =
            ITEMS.registerSimpleItem("heated_ironwood_ingot");

    public static final DeferredItem<Item> HEATED_KNIGHTMETAL_INGOT =
            ITEMS.registerSimpleItem("heated_knightmetal_ingot");

    public static final DeferredItem<Item> HEATED_FIERY_INGOT =
            ITEMS.registerSimpleItem("heated_fiery_ingot");

    public static final DeferredItem<Item> HEATED_STEELEAF_INGOT =
            ITEMS.registerSimpleItem("heated_steeleaf_ingot");

    public static void register(IEventBus eventBus) {
        // This must run with the mod event bus before registration begins, or none of these
        // entries are added.
        ITEMS.register(eventBus);
    }
}
