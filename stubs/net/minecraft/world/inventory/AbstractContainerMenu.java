// Stand-in for Minecraft's AbstractContainerMenu: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * An open screen's slots, data values and the stack on the cursor; clicks move stacks between
 * them. On the server, {@link #broadcastChanges} sends all of it to the client's copy.
 */
public abstract class AbstractContainerMenu {
    public final int containerId;
    public final NonNullList<Slot> slots = NonNullList.createWithCapacity(64);
    private final MenuType<?> menuType;
    private final List<ContainerData> dataSources = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        dataSources.add(data);
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    /** Throws when the container has fewer than {@code size} slots. */
    protected static void checkContainerSize(Container container, int size) {
        if (container.getContainerSize() < size) {
            throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + size);
        }
    }

    /** Throws when the data has fewer than {@code count} values. */
    protected static void checkContainerDataCount(ContainerData data, int count) {
        if (data.getCount() < count) {
            throw new IllegalArgumentException("Container data count " + data.getCount() + " is smaller than expected " + count);
        }
    }

    /** Whether the player is still at the block the menu belongs to. */
    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block)).orElse(true);
    }

    public boolean stillValid(Player player) {
        return true;
    }

    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
    }

    /** Sends the slots, the cursor and the data values to the client's copy. */
    public void broadcastChanges() {
        if (synchronizer == null) {
            return;
        }
        NonNullList<ItemStack> items = NonNullList.withSize(slots.size(), ItemStack.EMPTY);
        for (int slot = 0; slot < slots.size(); slot++) {
            items.set(slot, slots.get(slot).getItem().copy());
        }
        List<Integer> data = new ArrayList<>();
        dataSources.forEach(source -> {
            for (int index = 0; index < source.getCount(); index++) {
                data.add(source.get(index));
            }
        });
        synchronizer.sendInitialData(this, items, carried.copy(), data.stream().mapToInt(Integer::intValue).toArray());
    }

    /** A data value from the server, on the client's copy. */
    public void setData(int id, int value) {
        for (ContainerData source : dataSources) {
            if (id < source.getCount()) {
                source.set(id, value);
                return;
            }
            id -= source.getCount();
        }
    }

    /** Called when a container of the menu changed. */
    public void slotsChanged(Container container) {
        broadcastChanges();
    }

    /** A button the client pressed; false when it does nothing. */
    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    /** Moves a shift-clicked slot's stack elsewhere; the menu decides where. */
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    /** Whether a double click may gather from the slot. */
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
        return true;
    }

    /**
     * A click on a slot. PICKUP with button 0 takes a whole stack onto an empty cursor, puts the
     * cursor's stack into the slot, adds to a stack of the same item and components, or swaps; a
     * slot that takes nothing, such as a result, adds its stack to the cursor while it fits.
     * QUICK_MOVE moves the slot's stack as {@link #quickMoveStack} decides, while it keeps moving
     * the same item.
     */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (slotId < 0) {
            return;
        }
        if (clickType == ClickType.QUICK_MOVE) {
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && ItemStack.isSameItem(getSlot(slotId).getItem(), moved)) {
                moved = quickMoveStack(player, slotId);
            }
            return;
        }
        if (clickType != ClickType.PICKUP) {
            return;
        }
        Slot slot = getSlot(slotId);
        ItemStack inSlot = slot.getItem();
        if (!inSlot.isEmpty() && inSlot.overrideOtherStackedOnMe(carried, slot,
                button == 0 ? ClickAction.PRIMARY : ClickAction.SECONDARY, player, cursorAccess())) {
            return;
        }
        if (inSlot.isEmpty()) {
            carried = slot.safeInsert(carried, carried.getCount());
        } else if (!slot.mayPickup(player)) {
            return;
        } else if (carried.isEmpty()) {
            ItemStack taken = slot.remove(inSlot.getCount());
            carried = taken;
            slot.onTake(player, taken);
        } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
            if (slot.mayPlace(carried)) {
                carried = slot.safeInsert(carried, carried.getCount());
            } else if (carried.getCount() + inSlot.getCount() <= carried.getMaxStackSize()) {
                ItemStack taken = slot.remove(inSlot.getCount());
                carried.grow(taken.getCount());
                slot.onTake(player, taken);
            }
        } else if (slot.mayPlace(carried) && carried.getCount() <= slot.getMaxStackSize(carried)) {
            slot.setByPlayer(carried);
            carried = inSlot;
        }
    }

    /** The cursor as a slot access. */
    private SlotAccess cursorAccess() {
        return new SlotAccess() {
        };
    }

    /**
     * Moves as much of {@code stack} as fits into slots {@code start} (inclusive) to {@code end}
     * (exclusive): onto stacks of the same item first, then into empty slots that take it.
     * True when any of it moved.
     */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int step = 0; step < end - start && !stack.isEmpty(); step++) {
            Slot slot = slots.get(reverse ? end - 1 - step : start + step);
            ItemStack held = slot.getItem();
            if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
                int room = slot.getMaxStackSize(held) - held.getCount();
                if (room > 0) {
                    int count = Math.min(room, stack.getCount());
                    held.grow(count);
                    stack.shrink(count);
                    slot.setChanged();
                    moved = true;
                }
            }
        }
        for (int step = 0; step < end - start && !stack.isEmpty(); step++) {
            Slot slot = slots.get(reverse ? end - 1 - step : start + step);
            if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                slot.setByPlayer(stack.split(slot.getMaxStackSize(stack)));
                moved = true;
            }
        }
        return moved;
    }

    /** The menu is closing: the cursor's stack goes back to the player. */
    public void removed(Player player) {
        if (!carried.isEmpty() && !player.level().isClientSide) {
            player.getInventory().placeItemBackInInventory(carried);
        }
        carried = ItemStack.EMPTY;
    }

    /** Gives every stack of the container back to the player. */
    protected void clearContainer(Player player, Container container) {
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            ItemStack stack = container.removeItemNoUpdate(slot);
            if (!stack.isEmpty()) {
                player.getInventory().placeItemBackInInventory(stack);
            }
        }
    }
}
