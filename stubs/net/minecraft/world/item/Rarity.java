// Stand-in for Minecraft's Rarity: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item;

/** How rare an item is, which colours its name. */
public enum Rarity {
    COMMON, UNCOMMON, RARE
}
