// Stand-in for NeoForge's IItemHandler: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

/** Slots other code can insert into and extract from. */
public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    /** Inserts what the slot takes; returns what is left over. */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    /** Takes up to {@code amount} out of the slot. */
    ItemStack extractItem(int slot, int amount, boolean simulate);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, ItemStack stack);
}
