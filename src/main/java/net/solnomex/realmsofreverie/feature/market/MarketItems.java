/*
 * Registers the feature's two items under the realmsofreverie namespace: the empty crate and the
 * packed crate. The packed crate's properties limit it to a stack size of 1, so every packed crate
 * occupies its own slot along with its own component data.
 */
package net.solnomex.realmsofreverie.feature.market;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The Market feature's items: the empty crate and the packed crate. */
public final class MarketItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("realmsofreverie");

    public static final DeferredItem<Item> EMPTY_CRATE = ITEMS.registerItem(
            "empty_crate", EmptyCrateItem::new);

    public static final DeferredItem<Item> CRATE = ITEMS.registerItem(
            "crate", props -> new CrateItem(props.stacksTo(1)));

    private MarketItems() {
    }

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
