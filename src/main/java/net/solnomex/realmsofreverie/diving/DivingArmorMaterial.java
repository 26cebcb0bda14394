package net.solnomex.realmsofreverie.diving;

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
 * The Diving Set armor material.
 * <p>
 * Repair ingredient: Copper Ingot. No toughness and no knockback resistance.
 */
public final class DivingArmorMaterial {
    /** Durability multiplier used for the Diving Set pieces. */
    public static final int DURABILITY_MULTIPLIER = 9;

    /**
     * Entries get ids in this namespace, e.g. realmsofreverie:diving.
     */
    public static final DeferredRegister<ArmorMaterial> MATERIALS =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, "realmsofreverie");

    /**
     * The holder has no value until MATERIALS has been registered on the event bus and the
     * registry has fired.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> DIVING =
            MATERIALS.register("diving", DivingArmorMaterial::build);

    private DivingArmorMaterial() {
    }

    private static ArmorMaterial build() {
        // Defense per slot. A worn helmet, chestplate, leggings and boots give 2 + 5 + 4 + 2 = 13
        // points.
        EnumMap<ArmorItem.Type, Integer> defense = new EnumMap<>(ArmorItem.Type.class);
        defense.put(ArmorItem.Type.HELMET,     2);
        defense.put(ArmorItem.Type.CHESTPLATE, 5);
        defense.put(ArmorItem.Type.LEGGINGS,   4);
        defense.put(ArmorItem.Type.BOOTS,      2);
        defense.put(ArmorItem.Type.BODY,       5);

        // The two trailing floats are toughness and knockback resistance, both zero. The repair
        // ingredient is a supplier, so Items is read only when it is needed.
        return new ArmorMaterial(
                defense,
                DURABILITY_MULTIPLIER,
                SoundEvents.ARMOR_EQUIP_CHAIN,
                () -> Ingredient.of(Items.COPPER_INGOT),
                List.of(),  // textureLayers — empty; our GeckoLib renderer drives visuals
                0.0f,
                0.0f
        );
    }

    /** Registers the material register on the given event bus. */
    public static void register(IEventBus eventBus) {
        // Must run on the mod event bus during mod construction, before registries are built.
        MATERIALS.register(eventBus);
    }
}
