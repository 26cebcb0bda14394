// Stand-in for Minecraft's ResultSlot: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;

/** A crafting result: taking it uses up one of each grid stack and leaves the recipe's remainders. */
public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;
    private final Player player;

    public ResultSlot(Player player, CraftingContainer craftSlots, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.player = player;
        this.craftSlots = craftSlots;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return false;
    }

    @Override
    public void onTake(Player taker, ItemStack stack) {
        CraftingInput.Positioned positioned = craftSlots.asPositionedCraftInput();
        CraftingInput input = positioned.input();
        NonNullList<ItemStack> remaining = player.level().getRecipeManager()
                .getRemainingItemsFor(RecipeType.CRAFTING, input, player.level());
        for (int index = 0; index < remaining.size(); index++) {
            int slot = positioned.left() + index % input.width() + (positioned.top() + index / input.width()) * craftSlots.getWidth();
            ItemStack left = remaining.get(index);
            if (!craftSlots.getItem(slot).isEmpty()) {
                craftSlots.removeItem(slot, 1);
            }
            // Unlike Minecraft, which merges a remainder into a matching grid stack or hands it to
            // the player, this stub keeps a remainder only when its grid slot is now empty.
            if (!left.isEmpty() && craftSlots.getItem(slot).isEmpty()) {
                craftSlots.setItem(slot, left);
            }
        }
        super.onTake(taker, stack);
    }
}
