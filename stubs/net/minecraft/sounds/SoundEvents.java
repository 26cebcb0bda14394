// Stand-in for Minecraft's SoundEvents: only the sounds Realms of Reverie names.
package net.minecraft.sounds;

/** Vanilla sounds. */
public final class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_CHIME = new SoundEvent("block.amethyst_block.chime");
    public static final SoundEvent AMETHYST_BLOCK_HIT = new SoundEvent("block.amethyst_block.hit");
    public static final SoundEvent AMETHYST_BLOCK_RESONATE = new SoundEvent("block.amethyst_block.resonate");
    public static final SoundEvent GLASS_BREAK = new SoundEvent("block.glass.break");
    public static final SoundEvent ITEM_BREAK = new SoundEvent("entity.item.break");

    private SoundEvents() {
    }
}
