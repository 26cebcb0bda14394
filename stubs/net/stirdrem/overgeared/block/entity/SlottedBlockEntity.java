// Stand-in for the container part Overgeared's block entities share: their slots (no menu is opened here).
package net.stirdrem.overgeared.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A block entity holding a fixed number of slots. */
abstract class SlottedBlockEntity extends BaseContainerBlockEntity {
    private NonNullList<ItemStack> items;

    SlottedBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int slots) {
        super(type, pos, state);
        items = NonNullList.withSize(slots, ItemStack.EMPTY);
    }

    /**
     * Moves one item from {@code from} into {@code to} when {@code to} is empty or holds the same
     * item with room; else nothing moves.
     */
    void moveOne(int from, int to) {
        ItemStack source = items.get(from);
        ItemStack target = items.get(to);
        if (source.isEmpty()) {
            return;
        }
        if (target.isEmpty()) {
            items.set(to, source.split(1));
        } else if (ItemStack.isSameItemSameComponents(source, target) && target.getCount() < target.getMaxStackSize()) {
            source.shrink(1);
            target.grow(1);
        } else {
            return;
        }
        setChanged();
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        setChanged();
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack taken = items.get(slot).split(amount);
        setChanged();
        return taken;
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> items) {
        this.items = items;
    }

    @Override
    protected Component getDefaultName() {
        return Component.literal(getClass().getSimpleName());
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        return null;
    }
}
