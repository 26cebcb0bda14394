// Stand-in for Minecraft's SoundEvents: only the sounds Realms of Reverie names.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/** Vanilla sounds. */
public final class SoundEvents {
    /**
     * Each sound is built directly here and entered in no registry, unlike Minecraft, which
     * registers every one in the sound event registry.
     */
    public static final SoundEvent ANVIL_LAND = new SoundEvent("block.anvil.land");
    public static final SoundEvent ANVIL_USE = new SoundEvent("block.anvil.use");
    public static final Holder<SoundEvent> ARMOR_EQUIP_CHAIN = Holder.direct(new SoundEvent("item.armor.equip_chain"));
    public static final Holder<SoundEvent> ARMOR_EQUIP_NETHERITE = Holder.direct(new SoundEvent("item.armor.equip_netherite"));
    public static final Holder<SoundEvent> ARMOR_EQUIP_IRON = Holder.direct(new SoundEvent("item.armor.equip_iron"));
    public static final SoundEvent BEACON_DEACTIVATE = new SoundEvent("block.beacon.deactivate");
    public static final SoundEvent CROP_PLANTED = new SoundEvent("item.crop.plant");
    public static final SoundEvent SHEEP_SHEAR = new SoundEvent("entity.sheep.shear");
    public static final SoundEvent AZALEA_LEAVES_FALL = new SoundEvent("block.azalea_leaves.fall");
    public static final SoundEvent PLAYER_ATTACK_SWEEP = new SoundEvent("entity.player.attack.sweep");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = new SoundEvent("block.amethyst_block.chime");
    public static final SoundEvent AMETHYST_BLOCK_HIT = new SoundEvent("block.amethyst_block.hit");
    public static final SoundEvent AMETHYST_BLOCK_RESONATE = new SoundEvent("block.amethyst_block.resonate");
    public static final SoundEvent GLASS_BREAK = new SoundEvent("block.glass.break");
    public static final SoundEvent ILLUSIONER_MIRROR_MOVE = new SoundEvent("entity.illusioner.mirror_move");
    public static final SoundEvent ITEM_BREAK = new SoundEvent("entity.item.break");

    private SoundEvents() {
    }
}
