// Stand-in for Minecraft's GameType: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.level;

/** A player's game mode. */
public enum GameType {
    SURVIVAL, CREATIVE, SPECTATOR
}
