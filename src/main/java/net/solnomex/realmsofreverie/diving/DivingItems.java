/*
 * Declares the three Diving Set armor pieces as deferred registrations in one item register. Each
 * piece is a DivingArmorItem of its slot type, and its durability is scaled by the shared material
 * multiplier. The entries are built only when the registry fires, so register must be called with
 * the mod bus during construction.
 */
package net.solnomex.realmsofreverie.diving;

import net.minecraft.world.item.ArmorItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * DeferredItem registrations for the Diving Set: helmet, leggings and boots.
 */
public final class DivingItems {
    /**
     * Until this register fires, the DeferredItem holders below are unbound and cannot be
     * resolved. Durability is the vanilla per-slot base times DURABILITY_MULTIPLIER, so the helmet
     * gets 11 × 9 = 99.
     */
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("realmsofreverie");

    /** Diving Helmet — head slot. */
    public static final DeferredItem<DivingArmorItem> DIVING_HELMET = ITEMS.registerItem(
            "diving_helmet",
            props -> new DivingArmorItem(
                    ArmorItem.Type.HELMET,
                    props.durability(ArmorItem.Type.HELMET.getDurability(DivingArmorMaterial.DURABILITY_MULTIPLIER))
            )
    );

    /** Diving Leggings. */
    public static final DeferredItem<DivingArmorItem> DIVING_LEGGINGS = ITEMS.registerItem(
            "diving_leggings",
            props -> new DivingArmorItem(
                    ArmorItem.Type.LEGGINGS,
                    props.durability(ArmorItem.Type.LEGGINGS.getDurability(DivingArmorMaterial.DURABILITY_MULTIPLIER))
            )
    );

    /** Diving Boots. */
    public static final DeferredItem<DivingArmorItem> DIVING_BOOTS = ITEMS.registerItem(
            "diving_boots",
            props -> new DivingArmorItem(
                    ArmorItem.Type.BOOTS,
                    props.durability(ArmorItem.Type.BOOTS.getDurability(DivingArmorMaterial.DURABILITY_MULTIPLIER))
            )
    );

    private DivingItems() {
    }

    /** Registers the item register on the given event bus. */
    public static void register(IEventBus eventBus) {
        // Without this call, none of the three items are added to the item registry.
        ITEMS.register(eventBus);
    }
}
