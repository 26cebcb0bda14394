/*
 * Registers a plain rune item and an uncommon upgrade orb, then lists both in the Iron's
 * Spellbooks spellbook materials creative tab. The orb carries an upgrade orb type component that
 * points at a custom key. Both items hang off the static deferred register. register must be
 * called once with the mod event bus: it attaches that register and subscribes the tab listener.
 * The item holders can only be resolved after that registration has run.
 */
package net.solnomex.realmsofreverie.spells;

import io.redspace.ironsspellbooks.item.UpgradeOrbItem;
import io.redspace.ironsspellbooks.item.armor.UpgradeOrbType;
import io.redspace.ironsspellbooks.registries.ComponentRegistry;
import io.redspace.ironsspellbooks.registries.UpgradeOrbTypeRegistry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ReverieMagicItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("realmsofreverie");

    /**
     * Only a key into the upgrade orb type registry is built here. No orb type is registered by
     * this class, so the orb's component value is just this key.
     */
    public static final ResourceKey<UpgradeOrbType> HARVEST_UPGRADE_ORB_TYPE = ResourceKey.create(
            UpgradeOrbTypeRegistry.UPGRADE_ORB_REGISTRY_KEY,
            ResourceLocation.fromNamespaceAndPath("realmsofreverie", "harvest_power")
    );

    public static final DeferredItem<Item> HARVEST_RUNE = ITEMS.registerSimpleItem("harvest_rune");

    /**
     * The lambda runs when the register creates the item, so the component type is looked up then
     * rather than at class load.
     */
    public static final DeferredItem<UpgradeOrbItem> HARVEST_UPGRADE_ORB = ITEMS.registerItem("harvest_upgrade_orb",
            props -> new UpgradeOrbItem(props.rarity(Rarity.UNCOMMON).component(
                    ComponentRegistry.UPGRADE_ORB_TYPE.get(), HARVEST_UPGRADE_ORB_TYPE
            ))
    );

    /** Iron's Spellbooks creative tab for spellbook materials. */
    private static final ResourceKey<CreativeModeTab> IRONS_SPELLBOOKS_MATERIALS_TAB =
            ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "spellbook_materials"));


    private ReverieMagicItems() {
    }

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
        modEventBus.addListener(ReverieMagicItems::addItemsToSpellbookMaterialsTab);
    }

    /**
     * This fires for every creative tab being built. The key check limits additions to the one
     * materials tab, and get() resolves the items already registered through ITEMS.
     */
    private static void addItemsToSpellbookMaterialsTab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey().equals(IRONS_SPELLBOOKS_MATERIALS_TAB)) {
            event.accept(HARVEST_RUNE.get());
            event.accept(HARVEST_UPGRADE_ORB.get());
        }
    }
}
