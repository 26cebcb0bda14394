// Stand-in for Minecraft's Enchantment: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item.enchantment;

import java.util.Set;

import net.minecraft.core.component.DataComponentType;

/** An enchantment, known here by the effect components it carries (such as a curse's). */
public record Enchantment(Set<DataComponentType<?>> effects) {
}
