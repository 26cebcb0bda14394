// Stand-in for Minecraft's InteractionHand: only the members Realms of Reverie and the launcher call.
package net.minecraft.world;

/** The hand a player uses. */
public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
