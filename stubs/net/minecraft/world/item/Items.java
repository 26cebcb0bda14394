// Stand-in for Minecraft's Items: only the items Realms of Reverie names, and the item forms of the plants it harvests.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** Vanilla items, registered when the game bootstraps. */
public final class Items {
    public static final Item AIR = register("air");
    public static final Item STONE = BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace("stone"),
            new BlockItem(Blocks.STONE, new Item.Properties()));
    public static final Item OAK_LOG = BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace("oak_log"),
            new BlockItem(Blocks.OAK_LOG, new Item.Properties()));
    public static final Item WHEAT = register("wheat");
    public static final Item EMERALD = register("emerald");
    public static final Item COPPER_INGOT = register("copper_ingot");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item GOLD_INGOT = register("gold_ingot");
    public static final Item DIAMOND = register("diamond");
    /**
     * Not fire resistant here, unlike Minecraft's netherite ingot.
     */
    public static final Item NETHERITE_INGOT = register("netherite_ingot");
    public static final Item ARROW = register("arrow");
    /**
     * Beef and rotten flesh carry no food here, so they cannot be eaten, unlike Minecraft.
     */
    public static final Item BEEF = register("beef");
    public static final Item GLASS_BOTTLE = register("glass_bottle");
    public static final Item EXPERIENCE_BOTTLE = register("experience_bottle");
    /**
     * A plain item here, mining at a hand's speed, unlike Minecraft's shears.
     */
    public static final Item SHEARS = BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace("shears"),
            new Item(new Item.Properties().durability(238)));
    /** The wheat crop's item form, which plants it. */
    public static final Item WHEAT_SEEDS = BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace("wheat_seeds"),
            new BlockItem(Blocks.WHEAT, new Item.Properties()));
    public static final Item SUGAR_CANE = blockItem("sugar_cane", Blocks.SUGAR_CANE);
    public static final Item CACTUS = blockItem("cactus", Blocks.CACTUS);
    public static final Item NETHER_WART = blockItem("nether_wart", Blocks.NETHER_WART);
    public static final Item COCOA_BEANS = blockItem("cocoa_beans", Blocks.COCOA);
    public static final Item ROTTEN_FLESH = register("rotten_flesh");
    public static final Item LEATHER = register("leather");

    private Items() {
    }

    private static Item register(String name) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), new Item(new Item.Properties()));
    }

    /** A block's item form, which places it. */
    private static Item blockItem(String name, Block block) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), new BlockItem(block, new Item.Properties()));
    }
}
