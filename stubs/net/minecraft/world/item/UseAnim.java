// Stand-in for Minecraft's UseAnim: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item;

/** How the arm moves while an item is used. */
public enum UseAnim {
    NONE, EAT, DRINK, BLOCK
}
