// Stand-in for Overgeared's AbstractSmithingAnvilBlockEntity: only the members Realms of Reverie calls.
package net.stirdrem.overgeared.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.stirdrem.overgeared.ForgingQuality;
import net.stirdrem.overgeared.components.ModComponents;

/**
 * A smithing anvil: the smith hammers a piece out (its forging is not played here: the finished
 * piece and the smith are set through {@link #setResult} and {@link #setPlayer}); crafting puts
 * the piece into the output slot (10).
 */
public abstract class AbstractSmithingAnvilBlockEntity extends SlottedBlockEntity {
    private static final int OUTPUT_SLOT = 10;
    private ItemStack result = ItemStack.EMPTY;
    private Player player;

    protected AbstractSmithingAnvilBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state, OUTPUT_SLOT + 1);
    }

    /** Gives a forged piece its quality. */
    public static void applyForgingQuality(ItemStack stack, ForgingQuality quality) {
        stack.set(ModComponents.FORGING_QUALITY.get(), quality);
    }

    /** The piece the forging finished, ready to craft. */
    public void setResult(ItemStack result) {
        this.result = result;
    }

    /** The smith at the anvil, or null. */
    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    /** Crafts the finished piece into the output slot. */
    public void craftItem() {
        putResult();
    }

    /** Crafts the finished piece, forged from a blueprint, into the output slot. */
    public void craftItemWithBlueprint() {
        putResult();
    }

    private void putResult() {
        if (result.isEmpty()) {
            return;
        }
        ItemStack output = getItem(OUTPUT_SLOT);
        if (output.isEmpty()) {
            setItem(OUTPUT_SLOT, result);
        } else if (ItemStack.isSameItemSameComponents(output, result)) {
            output.grow(result.getCount());
        } else {
            return;
        }
        result = ItemStack.EMPTY;
    }
}
