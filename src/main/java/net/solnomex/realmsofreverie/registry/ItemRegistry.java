/*
 * Queues the mod's items on one deferred item register and places them in vanilla creative tabs.
 * Plain items are single static fields. Bottle items are generated from FluidRegistry.JUICES, one
 * per juice, and each is paired with its juice in an immutable list. register attaches the queue
 * to the mod event bus, and addToCreativeTab fills tabs on each tab-contents event.
 */
package net.solnomex.realmsofreverie.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.solnomex.realmsofreverie.items.JuiceBottleItem;

public final class ItemRegistry {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("realmsofreverie");

    /**
     * Unstackable, like the two upgrade items below. The lambda receives the Item.Properties
     * prepared for this name and narrows the stack size to 1.
     */
    public static final DeferredItem<Item> XP_FILTER = ITEMS.registerItem(
            "xp_filter", p -> new Item(p.stacksTo(1)));

    public static final DeferredItem<Item> EFFICIENCY_UPGRADE = ITEMS.registerItem(
            "efficiency_upgrade", p -> new Item(p.stacksTo(1)));
    public static final DeferredItem<Item> SPEED_UPGRADE = ITEMS.registerItem(
            "speed_upgrade", p -> new Item(p.stacksTo(1)));

    public static final DeferredItem<Item> SAP = ITEMS.registerSimpleItem("sap");

    public static final DeferredItem<Item> RUBBER = ITEMS.registerSimpleItem("rubber");

    public record JuiceBottle(FluidRegistry.Juice juice, DeferredItem<Item> item) {}

    /**
     * Reading FluidRegistry.JUICES here initialises FluidRegistry first, so the loop sees the
     * complete list. Bottles follow its order.
     */
    public static final List<JuiceBottle> JUICE_BOTTLES = registerJuiceBottles();

    private static List<JuiceBottle> registerJuiceBottles() {
        List<JuiceBottle> bottles = new ArrayList<>();
        for (FluidRegistry.Juice juice : FluidRegistry.JUICES) {
            // Each name follows its juice, so orange_juice becomes orange_juice_bottle. Each
            // bottle stacks to 16 and is food with nutrition 4 and saturation modifier 1.0. It can
            // be eaten even when the player is not hungry.
            DeferredItem<Item> item = ITEMS.registerItem(
                    juice.name() + "_bottle",
                    p -> new JuiceBottleItem(p.stacksTo(16).food(
                            new FoodProperties.Builder()
                                    .nutrition(4)
                                    .saturationModifier(1.0F)
                                    .alwaysEdible()
                                    .build())));
            bottles.add(new JuiceBottle(juice, item));
        }
        // The unmodifiable copy means JUICE_BOTTLES cannot change after initialisation.
        return List.copyOf(bottles);
    }

    private ItemRegistry() {}

    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }

    /**
     * Each event carries a single tab key, so at most one branch adds items. Events for any other
     * tab add nothing.
     */
    public static void addToCreativeTab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            event.accept(XP_FILTER.get());
            event.accept(EFFICIENCY_UPGRADE.get());
            event.accept(SPEED_UPGRADE.get());
        }
        if (event.getTabKey() == CreativeModeTabs.INGREDIENTS) {
            event.accept(SAP.get());
            event.accept(RUBBER.get());
        }
        if (event.getTabKey() == CreativeModeTabs.FOOD_AND_DRINKS) {
            JUICE_BOTTLES.forEach(b -> event.accept(b.item().get()));
        }
    }
}
