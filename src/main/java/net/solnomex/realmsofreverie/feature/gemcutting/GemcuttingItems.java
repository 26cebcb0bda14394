/*
 * Registers the gemcutting items: the table's block item, three chisel tiers that differ only in
 * durability (180, 560 and 1400), a cut diamond, and a raw item and a dust item for each name in
 * CUTTABLE_GEM_NAMES. The looped items get no field of their own and are reachable only through
 * ITEMS, for example from the creative tab. The five names produce ten items, such as raw_diamond
 * and diamond_dust.
 */
package net.solnomex.realmsofreverie.feature.gemcutting;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class GemcuttingItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("realmsofreverie");

    // Gems that each get a raw item and a dust item, registered in the static block below.
    private static final String[] CUTTABLE_GEM_NAMES = {"diamond", "emerald", "quartz", "amethyst", "lapis_lazuli"};

    /**
     * Wraps the holder from GemcuttingBlocks, so the block must be registered under the same id
     * for this item to resolve.
     */
    public static final DeferredItem<BlockItem> GEMCUTTERS_TABLE =
            ITEMS.registerSimpleBlockItem("gemcutters_table", GemcuttingBlocks.GEMCUTTERS_TABLE);

    // Chisel tiers, differing only in durability.
    public static final DeferredItem<Item> IRON_GEMCUTTERS_CHISEL = ITEMS.registerItem(
            "iron_gemcutters_chisel", props -> new Item(props.durability(180)));
    public static final DeferredItem<Item> STEEL_GEMCUTTERS_CHISEL = ITEMS.registerItem(
            "steel_gemcutters_chisel", props -> new Item(props.durability(560)));
    public static final DeferredItem<Item> DIAMOND_GEMCUTTERS_CHISEL = ITEMS.registerItem(
            "diamond_gemcutters_chisel", props -> new Item(props.durability(1400)));

    public static final DeferredItem<Item> CUT_DIAMOND = ITEMS.registerSimpleItem("cut_diamond");

    static {
        // The array is initialised before this static block runs because it is declared earlier in
        // the class.
        for (String gem : CUTTABLE_GEM_NAMES) {
            ITEMS.registerSimpleItem("raw_" + gem);
            ITEMS.registerSimpleItem(gem + "_dust");
        }
    }

    private GemcuttingItems() {
    }

    /**
     * Registering on the mod bus adds every entry at once, the looped ones included.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
