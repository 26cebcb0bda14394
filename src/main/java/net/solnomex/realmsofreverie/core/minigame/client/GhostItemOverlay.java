package net.solnomex.realmsofreverie.core.minigame.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.Slot;

/**
 * Shows a minigame's result as a ghost while it waits: the piece in the result slot is washed over
 * until the player may take it, then draws as it is.
 *
 * <p>It keeps no state: the screen passes whether the slot can be taken each frame, so the wash
 * lifts on the first frame after the piece is released.
 */
public final class GhostItemOverlay {

    /** The wash: the slot face's grey at about two-thirds alpha, so the piece still shows through. */
    private static final int GHOST_COLOUR = 0xAA8B8B8B;
    /** An item covers 16 by 16 pixels from its slot's corner. */
    private static final int ITEM_SIZE = 16;

    private GhostItemOverlay() {
    }

    /**
     * Washes over the slot's item while it can't be taken yet. Call after the item is drawn, in the
     * slot's own coordinates, so the wash sits on top of it.
     *
     * @param guiGraphics the gui graphics
     * @param slot        the result slot
     * @param canTakeNow  whether the player may take the item now; then nothing is drawn
     */
    public static void renderOverPendingResult(GuiGraphics guiGraphics, Slot slot, boolean canTakeNow) {
        if (canTakeNow) {
            return;
        }
        // Example: a slot at 38, 77 is washed from 38, 77 to 54, 93, exactly the item's square.
        guiGraphics.fill(slot.x, slot.y, slot.x + ITEM_SIZE, slot.y + ITEM_SIZE, GHOST_COLOUR);
    }
}
