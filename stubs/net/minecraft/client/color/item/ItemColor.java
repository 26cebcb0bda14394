// Stand-in for Minecraft's ItemColor: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

/** Tints an item's model layers: the colour (ARGB) of the layer with {@code tintIndex}. */
@FunctionalInterface
public interface ItemColor {
    int getColor(ItemStack stack, int tintIndex);
}
