// Stand-in for Minecraft's Container: only the members Realms of Reverie and the launcher call.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/** Numbered slots of stacks. */
public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    /** Takes up to {@code amount} from the slot. */
    ItemStack removeItem(int slot, int amount);

    /** Called when the contents changed. */
    void setChanged();
}
