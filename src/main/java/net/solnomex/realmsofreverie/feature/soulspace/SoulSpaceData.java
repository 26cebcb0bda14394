/*
 * Holds a player's eight-slot soul space loadout as a vanilla Container. Slots 0–3 hold armor from
 * head to feet, slot 4 the main hand, slot 5 the off hand and slots 6–7 spares. Each slot is
 * unlocked by a minimum ability level from a fixed table. A game-time cooldown limits how often
 * swaps run. CODEC saves and loads only the item list, so a decoded instance starts with its
 * cooldown at zero.
 */
package net.solnomex.realmsofreverie.feature.soulspace;

import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public final class SoulSpaceData implements Container {

    public static final int SLOT_COUNT = 8;

    public static final int FIRST_ARMOR_SLOT = 0;

    public static final int MAIN_HAND_SLOT = FIRST_ARMOR_SLOT + 4;
    public static final int OFF_HAND_SLOT  = FIRST_ARMOR_SLOT + 5;
    public static final int FIRST_SPARE_SLOT = FIRST_ARMOR_SLOT + 6;

    public static final EquipmentSlot[] ARMOR_TOP_TO_BOTTOM = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    // Ability level needed to unlock each loadout slot.
    private static final int[] REQUIRED_LEVEL_BY_SLOT = {1, 1, 1, 1, 2, 2, 3, 3};

    /**
     * This is the highest entry in the unlock table, which is 3.
     */
    public static final int MAX_LEVEL = Arrays.stream(REQUIRED_LEVEL_BY_SLOT).max().orElseThrow();

    private static final int TICKS_PER_SECOND = 20;

    /**
     * A swap cooldown of 40 ticks, which is 2 seconds.
     */
    private static final int SWAP_COOLDOWN_TICKS = 2 * TICKS_PER_SECOND;

    /**
     * An entry that fails to decode becomes an empty stack instead of failing the whole list.
     */
    public static final Codec<SoulSpaceData> CODEC = ItemStack.OPTIONAL_CODEC.orElse(ItemStack.EMPTY)
            .listOf()
            .xmap(SoulSpaceData::new, data -> data.items);

    /**
     * The list has a fixed size of eight. NonNullList rejects null, so an empty slot holds
     * ItemStack.EMPTY.
     */
    private final NonNullList<ItemStack> items = NonNullList.withSize(SLOT_COUNT, ItemStack.EMPTY);
    /**
     * This starts at 0, so a new or freshly decoded instance can swap at once.
     */
    private long nextSwapAllowedAtGameTime;

    public SoulSpaceData() { }

    private SoulSpaceData(List<ItemStack> savedItems) {
        // Saved lists longer than eight entries are cut short. Shorter lists leave the remaining
        // slots empty.
        for (int index = 0; index < Math.min(savedItems.size(), SLOT_COUNT); index++) {
            items.set(index, savedItems.get(index));
        }
    }

    public boolean isSwapReady(long gameTime) {
        // For example, a cooldown started at game time 100 makes swaps ready again from 140.
        return gameTime >= nextSwapAllowedAtGameTime;
    }

    public void startSwapCooldown(long gameTime) {
        nextSwapAllowedAtGameTime = gameTime + SWAP_COOLDOWN_TICKS;
    }

    /**
     * Only slots 0–7 are valid. Any other index throws ArrayIndexOutOfBoundsException.
     */
    public static int requiredLevel(int slot) { return REQUIRED_LEVEL_BY_SLOT[slot]; }

    /**
     * Returns -1 for anything that is not one of the four armor equipment slots, hands included.
     */
    public static int armorSlotFor(EquipmentSlot equipmentSlot) {
        for (int index = 0; index < ARMOR_TOP_TO_BOTTOM.length; index++) {
            if (ARMOR_TOP_TO_BOTTOM[index] == equipmentSlot) {
                return FIRST_ARMOR_SLOT + index;
            }
        }
        return -1;
    }

    public static int preferredSlotFor(EquipmentSlot equipmentSlot) {
        // OFFHAND maps to 5, and HEAD through FEET map to 0–3. MAINHAND and any other slot give
        // -1, so callers must check for a negative result.
        return equipmentSlot == EquipmentSlot.OFFHAND ? OFF_HAND_SLOT : armorSlotFor(equipmentSlot);
    }

    @Override
    public int getContainerSize() { return SLOT_COUNT; }

    @Override
    public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }

    @Override
    public @NotNull ItemStack getItem(int slot) { return items.get(slot); }

    /**
     * ContainerHelper splits up to amount items off the stack and returns them.
     */
    @Override
    public @NotNull ItemStack removeItem(int slot, int amount) { return ContainerHelper.removeItem(items, slot, amount); }

    @Override
    public @NotNull ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(items, slot); }

    @Override
    public void setItem(int slot, @NotNull ItemStack itemStack) { items.set(slot, itemStack); }

    @Override
    public void setChanged() {

    }

    /**
     * Always true here; the menu's own stillValid decides whether the screen stays open.
     */
    @Override
    public boolean stillValid(@NotNull Player player) { return true; }

    /**
     * NonNullList.clear resets each slot to EMPTY, keeping all eight entries.
     */
    @Override
    public void clearContent() { items.clear(); }
}
