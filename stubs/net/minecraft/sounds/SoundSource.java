// Stand-in for Minecraft's SoundSource: only the members Realms of Reverie names.
package net.minecraft.sounds;

/** The volume slider a sound plays under. */
public enum SoundSource {
    BLOCKS,
    PLAYERS
}
