// Stand-in for Minecraft's ContainerSynchronizer: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/** Sends a server menu's contents to the client's copy. */
public interface ContainerSynchronizer {
    void sendInitialData(AbstractContainerMenu menu, NonNullList<ItemStack> items, ItemStack carried, int[] data);
}
