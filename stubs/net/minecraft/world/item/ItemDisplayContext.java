// Stand-in for Minecraft's ItemDisplayContext: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item;

/** How an item is shown, which picks the model's transform. */
public enum ItemDisplayContext {
    /** In an item frame, or laid on a block. */
    FIXED,
    /** Lying on the ground as a dropped item. */
    GROUND
}
