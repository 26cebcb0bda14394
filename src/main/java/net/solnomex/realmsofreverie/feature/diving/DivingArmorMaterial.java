/*
 * Registers one armor material in the realmsofreverie namespace through a deferred register. The
 * material is built lazily by build, only once the registry fires. It combines a per-slot defense
 * table, the shared durability multiplier, the chain equip sound and zero toughness and knockback
 * resistance. register must receive the mod event bus before registration runs; DIVING resolves
 * only after that.
 */
package net.solnomex.realmsofreverie.feature.diving;

import java.util.EnumMap;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The armor material {@code realmsofreverie:diving}: copper-grade protection,
 * zero toughness and knockback resistance, repaired with copper ingots.
 */
public final class DivingArmorMaterial {

    /** Durability multiplier shared by the diving armor items. */
    public static final int DURABILITY_MULTIPLIER = 9;

    public static final DeferredRegister<ArmorMaterial> MATERIALS =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, "realmsofreverie");

    /**
     * Only the supplier is stored here, so nothing is constructed until the ARMOR_MATERIAL
     * registry event.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> DIVING = MATERIALS.register(
            "diving",
            DivingArmorMaterial::build
    );

    private DivingArmorMaterial() {}

    private static ArmorMaterial build() {
        // Every ArmorItem.Type gets an entry, including BODY, so a defense lookup for any slot
        // finds a value; for example, a chestplate gives 5.
        EnumMap<ArmorItem.Type, Integer> defense = new EnumMap<>(ArmorItem.Type.class);
        defense.put(ArmorItem.Type.HELMET, 2);
        defense.put(ArmorItem.Type.CHESTPLATE, 5);
        defense.put(ArmorItem.Type.LEGGINGS, 4);
        defense.put(ArmorItem.Type.BOOTS, 2);
        defense.put(ArmorItem.Type.BODY, 5);
        // The two zeros are toughness and knockback resistance.
        return new ArmorMaterial(
                defense,
                DURABILITY_MULTIPLIER,
                SoundEvents.ARMOR_EQUIP_CHAIN,
                () -> Ingredient.of(Items.COPPER_INGOT),
                List.of(), // no texture layers; the armor is rendered through GeckoLib
                0.0F,
                0.0F
        );
    }

    /**
     * Call once during mod construction; reading DIVING before the registry has run finds no bound
     * value.
     */
    public static void register(IEventBus modBus) {
        MATERIALS.register(modBus);
    }
}
