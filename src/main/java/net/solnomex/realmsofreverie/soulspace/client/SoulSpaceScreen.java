package net.solnomex.realmsofreverie.soulspace.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.solnomex.realmsofreverie.soulspace.SoulSpaceData;
import net.solnomex.realmsofreverie.soulspace.SoulSpaceMenu;

import org.jetbrains.annotations.NotNull;

/**
 * Client screen for the Soul Space, drawn from the generic 54-slot chest texture: a plain panel
 * holding the soul slots sits above the player's inventory plate.
 */
public class SoulSpaceScreen extends AbstractContainerScreen<SoulSpaceMenu> {

    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/gui/container/generic_54.png");

    private static final int TEXTURE_SIZE = 256;

    /** The chest's title-strip header height. */
    private static final int HEADER_HEIGHT = 17;

    /** Where the player-inventory plate begins on screen, and its height. */
    private static final int FOOTER_TOP = 113;
    private static final int FOOTER_HEIGHT = 96;

    /** Source-texture row where the inventory plate starts. */
    private static final int FOOTER_TEXTURE_V = 126;

    /** Width of the chest's left/right border frame. */
    private static final int BORDER_WIDTH = 7;

    /** Source-texture row a border-width column of the chest's plain background is sampled from. */
    private static final int PLAIN_BACKGROUND_TEXTURE_V = 5;

    /** Fill for the panel behind the soul slots. */
    private static final int PANEL_COLOR = 0xFFC6C6C6;

    /** Source-texture origin of a single plain slot. */
    private static final int SLOT_TEXTURE_U = 7;
    private static final int SLOT_TEXTURE_V = 17;
    private static final int SLOT_TEXTURE_SIZE = 18;

    /** A 16x16 item icon inside an 18x18 slot cell. */
    private static final int SLOT_ITEM_PIXELS = 16;

    /** Gap between the inventory plate's top and the "Inventory" label. */
    private static final int INVENTORY_LABEL_OFFSET = 3;

    /** Z level of the locked-slot overlay, above rendered items. */
    private static final int OVERLAY_Z = 220;

    /** Translucent dark fill marking a locked soul slot. */
    private static final int LOCKED_SLOT_TINT = 0xAA1A0A2E;

    public SoulSpaceScreen(SoulSpaceMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // The soul-slot panel with the player's inventory plate below it.
        this.imageHeight = FOOTER_TOP + FOOTER_HEIGHT;
        // The label sits 3 px below the plate top, at y 116.
        this.inventoryLabelY = FOOTER_TOP + 3;
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        super.render(guiGraphics, pMouseX, pMouseY, pPartialTick);
        // This is drawn after super.render so the tint covers item icons. The tooltip comes last
        // so it stays above the tint.
        renderLockedSlotOverlays(guiGraphics);
        renderTooltip(guiGraphics, pMouseX, pMouseY);
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics guiGraphics, float pPartialTick, int pMouseX, int pMouseY) {
        // Header strip.
        guiGraphics.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, HEADER_HEIGHT);

        int bodyTop = topPos + HEADER_HEIGHT;
        // With the heights above this is 209 - 17 - 96 = 96 px, the gap between header and plate.
        // If imageHeight changes, the panel grows or shrinks with it.
        int bodyHeight = imageHeight - HEADER_HEIGHT - FOOTER_HEIGHT;

        // Left border column, stretched from a one-pixel texture row.
        guiGraphics.blit(TEXTURE, leftPos, bodyTop, BORDER_WIDTH, bodyHeight,
                0, PLAIN_BACKGROUND_TEXTURE_V, BORDER_WIDTH, 1, TEXTURE_SIZE, TEXTURE_SIZE);
        // Right border column, stretched the same way.
        guiGraphics.blit(TEXTURE, leftPos + imageWidth - BORDER_WIDTH, bodyTop, BORDER_WIDTH, bodyHeight,
                imageWidth - BORDER_WIDTH, PLAIN_BACKGROUND_TEXTURE_V, BORDER_WIDTH, 1, TEXTURE_SIZE, TEXTURE_SIZE);
        // The wide middle band — one continuous panel behind the soul slots.
        guiGraphics.fill(leftPos + BORDER_WIDTH, bodyTop,
                leftPos + imageWidth - BORDER_WIDTH, bodyTop + bodyHeight, PANEL_COLOR);

        // Chest's own per-slot plain frames inside the panel — each soul slot gets its cell.
        for (int soulSlot = 0; soulSlot < 8; soulSlot++) {
            // The first 8 menu slots must be the soul slots, in order. The player inventory slots
            // follow them.
            Slot slot = menu.slots.get(soulSlot);
            // slot.x/y is the 16 px icon origin. The 18 px cell is shifted up and left by 1 so it
            // frames the icon.
            guiGraphics.blit(TEXTURE,
                    leftPos + slot.x - 1,
                    topPos + slot.y - 1,
                    SLOT_TEXTURE_U, SLOT_TEXTURE_V, SLOT_TEXTURE_SIZE, SLOT_TEXTURE_SIZE);
        }

        // Separator and player-inventory plate.
        guiGraphics.blit(TEXTURE, leftPos, topPos + FOOTER_TOP, 0, FOOTER_TEXTURE_V, imageWidth, FOOTER_HEIGHT);
    }

    private void renderLockedSlotOverlays(GuiGraphics guiGraphics) {
        // A translucent dark cover marking locked slots.
        guiGraphics.pose().pushPose();
        // Z 220 lifts the fill above the item icons that super.render drew.
        guiGraphics.pose().translate(0, 0, OVERLAY_Z);
        for (int soulSlot = 0; soulSlot < 8; soulSlot++) {
            if (!menu.isUnlocked(soulSlot)) {
                Slot slot = menu.slots.get(soulSlot);
                int slotLeft = leftPos + slot.x;
                int slotTop = topPos + slot.y;
                // Only the 16x16 icon area is tinted, so the slot frame stays visible.
                guiGraphics.fill(slotLeft, slotTop, slotLeft + SLOT_ITEM_PIXELS, slotTop + SLOT_ITEM_PIXELS,
                        LOCKED_SLOT_TINT);
            }
        }
        // This restores the pose so the tooltip drawn next is not shifted in z.
        guiGraphics.pose().popPose();
    }

    @Override
    protected void renderTooltip(@NotNull GuiGraphics guiGraphics, int pX, int pY) {
        // An empty locked slot has no item tooltip, so only the lock line is shown. Locked slots
        // holding an item get the line appended in getTooltipFromContainerItem.
        if (hoveredSlot != null && !hoveredSlot.hasItem() && isLockedSoulSlot(hoveredSlot)) {
            guiGraphics.renderTooltip(font, lockedLine(hoveredSlot.index), pX, pY);
        } else {
            super.renderTooltip(guiGraphics, pX, pY);
        }
    }

    @Override
    @NotNull
    protected List<Component> getTooltipFromContainerItem(@NotNull ItemStack stack) {
        List<Component> lines = super.getTooltipFromContainerItem(stack);
        if (hoveredSlot != null && isLockedSoulSlot(hoveredSlot)) {
            // Copies the list instead of adding to the returned one, which is not assumed to be
            // mutable.
            List<Component> withLock = new ArrayList<>(lines);
            withLock.add(lockedLine(hoveredSlot.index));
            return withLock;
        }
        return lines;
    }

    private boolean isLockedSoulSlot(Slot slot) {
        // slot.index is used directly as the soul slot number. The isSoulSlot check keeps player
        // inventory slots from being read as locked.
        return menu.isSoulSlot(slot.index) && !menu.isUnlocked(slot.index);
    }

    private Component lockedLine(int soulSlot) {
        // The argument is the level required to unlock this soul slot.
        return Component.translatable("tooltip.realmsofreverie.soul_slot_locked", SoulSpaceData.requiredLevel(soulSlot))
                .withStyle(ChatFormatting.DARK_PURPLE);
    }
}
