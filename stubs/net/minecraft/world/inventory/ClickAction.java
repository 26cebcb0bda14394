// Stand-in for Minecraft's ClickAction: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.inventory;

/** Which mouse button clicked a slot. */
public enum ClickAction {
    PRIMARY, SECONDARY
}
