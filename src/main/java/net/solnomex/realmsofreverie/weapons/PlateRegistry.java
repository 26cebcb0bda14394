/*
 * Declares four plate items in the realmsofreverie namespace on their own deferred item register,
 * and attaches that register to an event bus.
 */
package net.solnomex.realmsofreverie.weapons;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class PlateRegistry {
    private PlateRegistry() {}

    /**
     * Each id below must stay unique within the namespace across all of the mod's registers.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("realmsofreverie");

    public static final DeferredItem<Item> IRONWOOD_PLATE =
            ITEMS.registerSimpleItem("ironwood_plate");

    public static final DeferredItem<Item> STEELEAF_PLATE =
            ITEMS.registerSimpleItem("steeleaf_plate");

    public static final DeferredItem<Item> KNIGHTMETAL_PLATE =
            ITEMS.registerSimpleItem("knightmetal_plate");

    public static final DeferredItem<Item> FIERY_PLATE =
            ITEMS.registerSimpleItem("fiery_plate");

    public static void register(IEventBus eventBus) {
        // This has to be called with the mod event bus; without it the plate handles never
        // resolve.
        ITEMS.register(eventBus);
    }
}
