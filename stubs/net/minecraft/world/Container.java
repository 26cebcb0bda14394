// Stand-in for Minecraft's Container: only the members Realms of Reverie and the launcher call.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;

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

    /** The most a slot holds of the stack. */
    default int getMaxStackSize(ItemStack stack) {
        return Math.min(getMaxStackSize(), stack.getMaxStackSize());
    }

    /** Whether the slot may hold the stack. */
    default boolean canPlaceItem(int slot, ItemStack stack) {
        return true;
    }

    /** A player opened a menu on the container. */
    default void startOpen(Player player) {
    }

    /** A player closed a menu on the container. */
    default void stopOpen(Player player) {
    }

    default boolean stillValid(Player player) {
        return true;
    }

    /** Whether the player may still use the block entity: it is still the one at its place. */
    static boolean stillValidBlockEntity(BlockEntity blockEntity, Player player) {
        return blockEntity.getLevel() != null && blockEntity.getLevel().getBlockEntity(blockEntity.getBlockPos()) == blockEntity;
    }

    default void clearContent() {
        for (int slot = 0; slot < getContainerSize(); slot++) {
            setItem(slot, ItemStack.EMPTY);
        }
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
