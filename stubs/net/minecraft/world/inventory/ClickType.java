// Stand-in for Minecraft's ClickType: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.inventory;

/** How a slot was clicked. */
public enum ClickType {
    PICKUP, QUICK_MOVE
}
