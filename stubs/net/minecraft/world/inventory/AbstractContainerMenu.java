// Stand-in for Minecraft's AbstractContainerMenu: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** An open screen's slots and the stack on the cursor; clicks move stacks between them. */
public abstract class AbstractContainerMenu {
    private final List<Slot> slots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public ItemStack getCarried() {
        return carried;
    }

    /** Called when a container of the menu changed. */
    public void slotsChanged(Container container) {
    }

    /**
     * A click on a slot. PICKUP with button 0 takes a whole stack onto an empty cursor, puts the
     * cursor's stack into the slot, adds to a stack of the same item and components, or swaps; a
     * slot that takes nothing, such as a result, adds its stack to the cursor while it fits.
     */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (clickType != ClickType.PICKUP || slotId < 0) {
            return;
        }
        Slot slot = getSlot(slotId);
        ItemStack inSlot = slot.getItem();
        if (inSlot.isEmpty()) {
            if (!carried.isEmpty() && slot.mayPlace(carried)) {
                slot.set(carried.split(Math.min(carried.getCount(), slot.getMaxStackSize(carried))));
            }
        } else if (carried.isEmpty()) {
            ItemStack taken = slot.remove(inSlot.getCount());
            carried = taken;
            slot.onTake(player, taken);
        } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
            if (slot.mayPlace(carried)) {
                int moved = Math.min(carried.getCount(), slot.getMaxStackSize(inSlot) - inSlot.getCount());
                inSlot.grow(moved);
                carried.shrink(moved);
                slot.setChanged();
            } else if (carried.getCount() + inSlot.getCount() <= carried.getMaxStackSize()) {
                ItemStack taken = slot.remove(inSlot.getCount());
                carried.grow(taken.getCount());
                slot.onTake(player, taken);
            }
        } else if (slot.mayPlace(carried)) {
            slot.set(carried);
            carried = inSlot;
        }
    }
}
