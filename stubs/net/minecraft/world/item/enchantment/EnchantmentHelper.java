// Stand-in for Minecraft's EnchantmentHelper: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

/** Reading enchantments off stacks. */
public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    /** Whether any enchantment on the stack carries the effect. */
    public static boolean has(ItemStack stack, DataComponentType<?> effect) {
        ItemEnchantments enchantments = stack.get(DataComponents.ENCHANTMENTS);
        return enchantments != null && enchantments.levels().keySet().stream().anyMatch(enchantment -> enchantment.effects().contains(effect));
    }
}
