// Stand-in for Minecraft's SoundEvent: only the members Realms of Reverie and the launcher call.
package net.minecraft.sounds;

/** A sound the game can play; none is played here. */
public record SoundEvent(String name) {
}
