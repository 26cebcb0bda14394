// Stand-in for Minecraft's ItemEnchantments: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item.enchantment;

import java.util.Map;

/** The enchantments on a stack and their levels. */
public record ItemEnchantments(Map<Enchantment, Integer> levels) {
}
