// Stand-in for NeoForge's IItemHandler: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

/** Slots other code can insert into. */
public interface IItemHandler {
    int getSlots();

    /** Inserts what the slot takes; returns what is left over. */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);
}
