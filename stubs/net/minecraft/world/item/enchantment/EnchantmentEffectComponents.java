// Stand-in for Minecraft's EnchantmentEffectComponents: only the effects Realms of Reverie names.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.component.DataComponentType;

/** Effects an enchantment can carry. */
public final class EnchantmentEffectComponents {
    /** The item vanishes instead of dropping on death (curse of vanishing). */
    public static final DataComponentType<Boolean> PREVENT_EQUIPMENT_DROP = DataComponentType.<Boolean>builder().build();
    /** Worn armour cannot be taken off (curse of binding). */
    public static final DataComponentType<Boolean> PREVENT_ARMOR_CHANGE = DataComponentType.<Boolean>builder().build();

    private EnchantmentEffectComponents() {
    }
}
