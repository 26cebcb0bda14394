// Stand-in for Minecraft's TransientCraftingContainer: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;

/** A menu's crafting grid: every change tells the menu, which looks for a recipe again. */
public class TransientCraftingContainer implements CraftingContainer {
    private final AbstractContainerMenu menu;
    private final int width;
    private final int height;
    private final NonNullList<ItemStack> items;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        this.menu = menu;
        this.width = width;
        this.height = height;
        this.items = NonNullList.withSize(width * height, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        // A slot number past the grid throws here, while Minecraft's grid returns an empty stack
        // for it.
        return items.get(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        menu.slotsChanged(this);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        // There is no slot or amount check here, unlike Minecraft, which returns an empty stack
        // for a bad slot or a non-positive amount.
        ItemStack taken = items.get(slot).split(amount);
        if (!taken.isEmpty()) {
            menu.slotsChanged(this);
        }
        return taken;
    }

    @Override
    public void setChanged() {
    }

    @Override
    public CraftingInput.Positioned asPositionedCraftInput() {
        return CraftingInput.ofPositioned(width, height, items);
    }

    @Override
    public int getWidth() {
        return width;
    }
}
