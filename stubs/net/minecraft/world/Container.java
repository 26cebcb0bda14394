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

    /** Takes the whole slot without telling anyone. */
    default ItemStack removeItemNoUpdate(int slot) {
        ItemStack taken = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return taken;
    }

    /** Called when the contents changed. */
    void setChanged();

    /** The most a slot holds. */
    default int getMaxStackSize() {
        return 99;
    }

    default boolean isEmpty() {
        for (int slot = 0; slot < getContainerSize(); slot++) {
            if (!getItem(slot).isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
