/*
 * Registers the diving helmet, leggings and boots on one deferred item register. Each item's
 * durability is derived from the vanilla per-slot base times
 * DivingArmorMaterial.DURABILITY_MULTIPLIER. register attaches ITEMS to the mod bus and must run
 * during mod construction.
 */
package net.solnomex.realmsofreverie.feature.diving;

import net.minecraft.world.item.ArmorItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class DivingItems {

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("realmsofreverie");

    /**
     * getDurability multiplies the slot's base value by 9: the helmet gets 11 × 9 = 99, leggings
     * 15 × 9 = 135 and boots 13 × 9 = 117. The helmet is the piece whose head slot DivingEvents
     * checks for.
     */
    public static final DeferredItem<DivingArmorItem> DIVING_HELMET = ITEMS.registerItem(
            "diving_helmet",
            props -> new DivingArmorItem(
                    ArmorItem.Type.HELMET,
                    props.durability(ArmorItem.Type.HELMET.getDurability(DivingArmorMaterial.DURABILITY_MULTIPLIER))
            )
    );

    public static final DeferredItem<DivingArmorItem> DIVING_LEGGINGS = ITEMS.registerItem(
            "diving_leggings",
            props -> new DivingArmorItem(
                    ArmorItem.Type.LEGGINGS,
                    props.durability(ArmorItem.Type.LEGGINGS.getDurability(DivingArmorMaterial.DURABILITY_MULTIPLIER))
            )
    );

    public static final DeferredItem<DivingArmorItem> DIVING_BOOTS = ITEMS.registerItem(
            "diving_boots",
            props -> new DivingArmorItem(
                    ArmorItem.Type.BOOTS,
                    props.durability(ArmorItem.Type.BOOTS.getDurability(DivingArmorMaterial.DURABILITY_MULTIPLIER))
            )
    );

    private DivingItems() {}

    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
