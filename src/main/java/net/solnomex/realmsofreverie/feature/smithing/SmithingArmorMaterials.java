/*
 * Defines the mod's copper and steel armor materials as deferred registry entries and hooks them
 * to the mod event bus through register. Each entry's supplier calls build, which fills a per-slot
 * defense map, names one texture layer in the realmsofreverie namespace and returns the
 * ArmorMaterial. The suppliers run when the registry event fires, not when this class loads.
 */
package net.solnomex.realmsofreverie.feature.smithing;

import java.util.EnumMap;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class SmithingArmorMaterials {

    /**
     * ArmorMaterial carries no durability of its own, so the durability multipliers for each
     * material are kept here as plain constants rather than passed to build.
     */
    public static final int COPPER_DURABILITY_MULTIPLIER = 11;
    public static final int STEEL_DURABILITY_MULTIPLIER = 25;

    public static final DeferredRegister<ArmorMaterial> MATERIALS =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, "realmsofreverie");

    /**
     * Arguments run helmet, chestplate, leggings, boots, then enchantability, toughness and
     * knockback resistance: a full copper set totals 2 + 4 + 3 + 1 = 10 defense with no toughness.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> COPPER = MATERIALS.register("copper",
            () -> build("copper", 2, 4, 3, 1, 12, 0F, 0F,
                    SoundEvents.ARMOR_EQUIP_IRON,
                    () -> Ingredient.of(Items.COPPER_INGOT)));

    /**
     * A full steel set totals 3 + 7 + 5 + 2 = 17 defense with 1 toughness, and its repair
     * ingredient is the steel ingot tag rather than a single item.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> STEEL = MATERIALS.register("steel",
            () -> build("steel", 3, 7, 5, 2, 12, 1F, 0F,
                    SoundEvents.ARMOR_EQUIP_IRON,
                    () -> Ingredient.of(SmithingTags.STEEL_INGOTS)));

    /** Builds an armor material with a single texture layer named after layerName in this mod's namespace. */
    private static ArmorMaterial build(String layerName, int helmet, int chestplate, int leggings, int boots,
                                       int enchantability, float toughness, float knockbackResistance,
                                       Holder<SoundEvent> equipSound, Supplier<Ingredient> repairIngredient) {
        // Every ArmorItem.Type, including BODY, gets an entry, so a defense lookup finds a value
        // for any armor type.
        EnumMap<ArmorItem.Type, Integer> defense = new EnumMap<>(ArmorItem.Type.class);
        defense.put(ArmorItem.Type.HELMET, helmet);
        defense.put(ArmorItem.Type.CHESTPLATE, chestplate);
        defense.put(ArmorItem.Type.LEGGINGS, leggings);
        defense.put(ArmorItem.Type.BOOTS, boots);
        defense.put(ArmorItem.Type.BODY, chestplate); // body armor reuses the chestplate value

        // The armor renderer turns this layer id into the texture path, so layerName has to match
        // the armor texture names under this namespace.
        ResourceLocation layerId = ResourceLocation.fromNamespaceAndPath("realmsofreverie", layerName);
        return new ArmorMaterial(defense, enchantability, equipSound, repairIngredient,
                List.of(new ArmorMaterial.Layer(layerId)), toughness, knockbackResistance);
    }

    public static void register(IEventBus modEventBus) {
        MATERIALS.register(modEventBus);
    }

    private SmithingArmorMaterials() {}
}
