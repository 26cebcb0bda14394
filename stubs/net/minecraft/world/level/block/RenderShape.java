// Stand-in for Minecraft's RenderShape: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.level.block;

/** How a block is drawn: by its model, or not at all (its renderer draws it). */
public enum RenderShape {
    INVISIBLE,
    MODEL
}
