/*
 * Registers a single armor material, realmsofreverie:runic, through a NeoForge DeferredRegister.
 * build runs only when the registry is filled after register has put MATERIALS on the mod event
 * bus, and armor items reference the RUNIC holder rather than the material itself.
 */
package net.solnomex.realmsofreverie.weapons;

import java.util.EnumMap;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The runic armor material: helmet 4, chestplate 9, leggings 7, boots 4, body 12,
 * enchantability 20, toughness 4 and 0.15 knockback resistance, repaired with
 * SimplySwords' runic tablet.
 */
public final class RunicArmorMaterial {

    private RunicArmorMaterial() {
    }

    /** Durability multiplier passed to the runic armor pieces. */
    public static final int DURABILITY_MULTIPLIER = 45;

    public static final DeferredRegister<ArmorMaterial> MATERIALS = DeferredRegister.create(Registries.ARMOR_MATERIAL,
            "realmsofreverie");

    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> RUNIC = MATERIALS.register(
            "runic", RunicArmorMaterial::build);

    private static ArmorMaterial build() {
        final EnumMap<ArmorItem.Type, Integer> defense = new EnumMap<>(ArmorItem.Type.class);
        defense.put(ArmorItem.Type.HELMET, 4);
        defense.put(ArmorItem.Type.CHESTPLATE, 9);
        defense.put(ArmorItem.Type.LEGGINGS, 7);
        defense.put(ArmorItem.Type.BOOTS, 4);
        defense.put(ArmorItem.Type.BODY, 12);

        final ResourceLocation modelId = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "runic");
        // The repair ingredient is a supplier, so the tablet item is looked up when repair is
        // checked, not while the material is built; the single layer reuses realmsofreverie:runic
        // as its texture id.
        return new ArmorMaterial(defense, 20, SoundEvents.ARMOR_EQUIP_NETHERITE,
                () -> Ingredient.of(BuiltInRegistries.ITEM.get(
                        ResourceLocation.fromNamespaceAndPath("simplyswords", "runic_tablet"))),
                List.of(new ArmorMaterial.Layer(modelId)), 4.0F, 0.15F);
    }

    public static void register(IEventBus eventBus) {
        MATERIALS.register(eventBus);
    }
}
