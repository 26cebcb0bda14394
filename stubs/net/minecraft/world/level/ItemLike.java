// Stand-in for Minecraft's ItemLike: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

/** Anything that stands for an item. */
public interface ItemLike {
    Item asItem();
}
