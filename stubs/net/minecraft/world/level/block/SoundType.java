// Stand-in for Minecraft's SoundType: only the sound types Realms of Reverie names.
package net.minecraft.world.level.block;

/** The sounds a block makes; no sound is played here. */
public final class SoundType {
    public static final SoundType STONE = new SoundType();
    public static final SoundType ANVIL = new SoundType();
    public static final SoundType METAL = new SoundType();

    private SoundType() {
    }
}
