// Stand-in for Minecraft's EnchantmentEffectComponents: only the effects Realms of Reverie names.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Effects an enchantment can carry. */
public final class EnchantmentEffectComponents {
    /** The item vanishes instead of dropping on death (curse of vanishing). */
    public static final DataComponentType<Boolean> PREVENT_EQUIPMENT_DROP = register("prevent_equipment_drop");
    /** Worn armour cannot be taken off (curse of binding). */
    public static final DataComponentType<Boolean> PREVENT_ARMOR_CHANGE = register("prevent_armor_change");

    private EnchantmentEffectComponents() {
    }

    private static DataComponentType<Boolean> register(String name) {
        return BuiltInRegistries.ENCHANTMENT_EFFECT_COMPONENT_TYPE.register(ResourceLocation.withDefaultNamespace(name),
                DataComponentType.<Boolean>builder().build());
    }
}
