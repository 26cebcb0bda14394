/*
 * Declares the feature's item register and fills it while the class initializes. Static fields
 * register the anvil block item, hammers, heated ingots and plates in the order written, and then
 * the static block adds copper and steel weapon, tool and armor sets. Each item is added as a
 * factory lambda that builds the item with its properties only when the registry event fires.
 * register must be given the mod event bus so that event reaches these entries, and any call to
 * registerToolComponentTier has to come before the event fires.
 */
package net.solnomex.realmsofreverie.feature.smithing;

import java.util.Locale;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.solnomex.realmsofreverie.weapons.RoRWeaponTier;

/**
 * Smithing items.
 */
public final class SmithingItems {

    /**
     * Declared first because every later static field and the static block register through it.
     * Java initializes statics top to bottom, so a field placed above it would see null.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("realmsofreverie");

    /**
     * Shares the id smithing_anvil with its block, which is passed in as the SmithingBlocks holder
     * rather than as a resolved block.
     */
    public static final DeferredItem<BlockItem> SMITHING_ANVIL =
            ITEMS.registerSimpleBlockItem("smithing_anvil", SmithingBlocks.SMITHING_ANVIL);

    // --- Smithing hammers ---
    public static final DeferredItem<Item> STONE_SMITHING_HAMMER =
            ITEMS.registerItem("stone_smithing_hammer", props -> new Item(props.durability(131)));
    /**
     * Hammers are plain items that differ only in the maximum damage set through durability.
     */
    public static final DeferredItem<Item> IRON_SMITHING_HAMMER =
            ITEMS.registerItem("iron_smithing_hammer", props -> new Item(props.durability(500)));
    public static final DeferredItem<Item> STEEL_SMITHING_HAMMER =
            ITEMS.registerItem("steel_smithing_hammer", props -> new Item(props.durability(1250)));
    public static final DeferredItem<Item> DIAMOND_SMITHING_HAMMER =
            ITEMS.registerItem("diamond_smithing_hammer", props -> new Item(props.durability(2400)));

    // --- Heated ingots, each knowing the cooled ingot it turns back into. ---
    public static final DeferredItem<Item> HEATED_COPPER_INGOT = registerHeatedIngot("copper", "minecraft:copper_ingot");
    /**
     * Each call registers heated_<metal>_ingot, so this line yields heated_iron_ingot pointing
     * back at minecraft:iron_ingot.
     */
    public static final DeferredItem<Item> HEATED_IRON_INGOT = registerHeatedIngot("iron", "minecraft:iron_ingot");
    public static final DeferredItem<Item> HEATED_STEEL_INGOT = registerHeatedIngot("steel", "immersiveengineering:ingot_steel");

    // Twilight Forest heated ingots
    public static final DeferredItem<Item> HEATED_IRONWOOD_INGOT = registerHeatedIngot("ironwood", "twilightforest:ironwood_ingot");
    public static final DeferredItem<Item> HEATED_KNIGHTMETAL_INGOT = registerHeatedIngot("knightmetal", "twilightforest:knightmetal_ingot");
    public static final DeferredItem<Item> HEATED_FIERY_INGOT = registerHeatedIngot("fiery", "twilightforest:fiery_ingot");
    public static final DeferredItem<Item> HEATED_STEELEAF_INGOT = registerHeatedIngot("steeleaf", "twilightforest:steeleaf_ingot");

    // --- Metal plates ---
    public static final DeferredItem<Item> COPPER_PLATE = ITEMS.registerSimpleItem("copper_plate");
    /**
     * Plates are items with default properties, so only their registry names tell them apart.
     */
    public static final DeferredItem<Item> IRON_PLATE = ITEMS.registerSimpleItem("iron_plate");
    public static final DeferredItem<Item> STEEL_PLATE = ITEMS.registerSimpleItem("steel_plate");

    // Twilight Forest plates
    public static final DeferredItem<Item> IRONWOOD_PLATE = ITEMS.registerSimpleItem("ironwood_plate");
    public static final DeferredItem<Item> STEELEAF_PLATE = ITEMS.registerSimpleItem("steeleaf_plate");
    public static final DeferredItem<Item> KNIGHTMETAL_PLATE = ITEMS.registerSimpleItem("knightmetal_plate");
    public static final DeferredItem<Item> FIERY_PLATE = ITEMS.registerSimpleItem("fiery_plate");

    /** Which pieces of a tool tier to register. */
    public enum ToolComponent {
        /**
         * The suffix is the last segment of a component's item name: four tool heads and one sword
         * blade.
         */
        PICKAXE("head"), AXE("head"), SHOVEL("head"), HOE("head"), SWORD("blade");

        private final String suffix;

        ToolComponent(String suffix) {
            this.suffix = suffix;
        }

        /** Lowercase path segment, e.g. {@code pickaxe} in {@code copper_pickaxe_head}. */
        public String getPath() {
            // Locale.ROOT keeps the lowercasing fixed whatever the default locale is, so a locale
            // with special casing rules cannot change a registry name.
            return name().toLowerCase(Locale.ROOT);
        }

        /** {@code head} or {@code blade} — completes {@code {tier}_{path}_{suffix}}. */
        public String getSuffix() {
            return this.suffix;
        }
    }

    // --- Registers the given components of a tool tier as simple items; no components means all of them. ---
    public static void registerToolComponentTier(String tierName, ToolComponent... components) {
        // An empty varargs array selects all five constants. For example,
        // registerToolComponentTier("copper") registers copper_pickaxe_head, copper_axe_head,
        // copper_shovel_head, copper_hoe_head and copper_sword_blade.
        final ToolComponent[] selected = components.length == 0 ? ToolComponent.values() : components;
        for (final ToolComponent component : selected) {
            // The returned holders are not kept, so these items can only be reached by name
            // through the registry.
            ITEMS.registerSimpleItem(tierName + "_" + component.getPath() + "_" + component.getSuffix());
        }
    }

    static {
        // Runs after every static field above it, so these sets are added to the same register
        // after the plates.
        registerGear("copper", RoRWeaponTier.COPPER, SmithingArmorMaterials.COPPER, SmithingArmorMaterials.COPPER_DURABILITY_MULTIPLIER);
        registerGear("steel", RoRWeaponTier.STEEL, SmithingArmorMaterials.STEEL, SmithingArmorMaterials.STEEL_DURABILITY_MULTIPLIER);
    }

    private SmithingItems() {}

    /**
     * Registers five tools and four armor pieces named <metal>_<piece>, all sharing one tier and
     * one armor material.
     */
    private static void registerGear(String metal, Tier tier, Holder<ArmorMaterial> armorMaterial, int armorDurabilityMultiplier) {
        // The two numbers passed to createAttributes are the attack damage bonus added on top of
        // the tier's damage and the attack speed modifier. Each tool below uses its own pair.
        ITEMS.registerItem(metal + "_sword",
                props -> new SwordItem(tier, props.attributes(SwordItem.createAttributes(tier, 3, -2.4f))));

        ITEMS.registerItem(metal + "_pickaxe",
                props -> new PickaxeItem(tier, props.attributes(PickaxeItem.createAttributes(tier, 1f, -2.8f))));

        ITEMS.registerItem(metal + "_axe",
                props -> new AxeItem(tier, props.attributes(AxeItem.createAttributes(tier, 6f, -3.1f))));

        ITEMS.registerItem(metal + "_shovel",
                props -> new ShovelItem(tier, props.attributes(ShovelItem.createAttributes(tier, 1.5f, -3f))));

        ITEMS.registerItem(metal + "_hoe",
                props -> new HoeItem(tier, props.attributes(HoeItem.createAttributes(tier, -2f, -1f))));

        // Each pass of the loop gives the lambda its own captured type, so every armor factory
        // keeps the right piece even though it runs later.
        for (ArmorItem.Type type : new ArmorItem.Type[]{
                ArmorItem.Type.HELMET, ArmorItem.Type.CHESTPLATE, ArmorItem.Type.LEGGINGS, ArmorItem.Type.BOOTS}) {
            // type.getDurability multiplies the piece's base durability by the multiplier, so a
            // piece's maximum damage depends on both its type and the material's multiplier.
            ITEMS.registerItem(metal + "_" + type.getName(),
                    props -> new ArmorItem(armorMaterial, type, props.durability(type.getDurability(armorDurabilityMultiplier))));
        }
    }

    /** Registers a heated ingot that knows which cooled ingot it turns back into. */
    private static DeferredItem<Item> registerHeatedIngot(String metal, String cooledItemId) {
        // Parsed once when the class loads, so a malformed id fails while the class initializes.
        final ResourceLocation cooled = ResourceLocation.parse(cooledItemId);
        // The parsed location is only handed to the item; this method does not check whether that
        // cooled item is registered.
        return ITEMS.registerItem("heated_" + metal + "_ingot", props -> new HeatedIngotItem(props, cooled));
    }

    public static void register(IEventBus eventBus) {
        // Attaches the register to the bus, and the entries are created when the registry event is
        // fired on it.
        ITEMS.register(eventBus);
    }
}
