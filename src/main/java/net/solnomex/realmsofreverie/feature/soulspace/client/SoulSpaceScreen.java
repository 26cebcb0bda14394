/*
 * Draws the Soul Space container from pieces of the vanilla chest texture: the title header, side
 * borders stretched over a flat grey panel, an 18-pixel frame under each soul slot, and the
 * player-inventory footer. After the normal render pass it tints the locked soul slots, then draws
 * tooltips last so they stay above the tint. Lock state comes from the menu. The code treats the
 * first SLOT_COUNT menu slots as the soul slots, so a slot's index doubles as its soul-slot index
 * for level lookups.
 */
package net.solnomex.realmsofreverie.feature.soulspace.client;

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
import net.solnomex.realmsofreverie.feature.soulspace.SoulSpaceData;
import net.solnomex.realmsofreverie.feature.soulspace.SoulSpaceMenu;

import org.jetbrains.annotations.NotNull;

/**
 * The Soul Space GUI: eight soul slots above the player inventory.
 *
 * <p>Locked soul slots get a dark-purple wash plus a dark-purple tooltip line naming
 * the level they need. The per-slot level rule itself lives in
 * {@link SoulSpaceData#requiredLevel}.
 */
public class SoulSpaceScreen extends AbstractContainerScreen<SoulSpaceMenu> {

    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace(
            "textures/gui/container/generic_54.png");

    private static final int TEXTURE_SIZE = 256;
    private static final int HEADER_HEIGHT = 17;
    private static final int FOOTER_TOP = 113;
    private static final int FOOTER_HEIGHT = 96;
    private static final int FOOTER_TEXTURE_V = 126;
    private static final int BORDER_WIDTH = 7;
    private static final int PLAIN_BACKGROUND_TEXTURE_V = 5;
    private static final int PANEL_COLOR = 0xFFC6C6C6;
    private static final int SLOT_TEXTURE_U = 7;
    private static final int SLOT_TEXTURE_V = 17;
    private static final int SLOT_TEXTURE_SIZE = 18;
    private static final int SLOT_ITEM_PIXELS = 16;
    /** Distance of the inventory label below the footer's top edge. */
    private static final int INVENTORY_LABEL_OFFSET = 3;
    /** Z lift for the locked-slot pass above slot contents. */
    private static final int OVERLAY_Z = 220;
    /** Translucent dark-purple wash over locked slots. */
    private static final int LOCKED_SLOT_TINT = 0xAA1A0A2E;

    public SoulSpaceScreen(SoulSpaceMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // 113 + 96 gives a height of 209; the width keeps the inherited default.
        imageHeight = FOOTER_TOP + FOOTER_HEIGHT;
        // Puts the inventory label 3 pixels into the footer, at y 116.
        inventoryLabelY = FOOTER_TOP + INVENTORY_LABEL_OFFSET;
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // This must run after super.render so the tint covers the slot items, and before the
        // tooltip so the tooltip is not tinted.
        renderLockedSlotOverlays(guiGraphics);
        renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // container frame: title bar, a plain panel with the soul slots, and the player-inventory footer
        guiGraphics.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, HEADER_HEIGHT);
        int panelTop = topPos + HEADER_HEIGHT;
        // 113 - 17 = 96 pixels of panel between the header and the footer.
        int panelHeight = FOOTER_TOP - HEADER_HEIGHT;
        // Stretches a 7x1 strip of the left border, taken from texture row 5, down the whole panel
        // height.
        guiGraphics.blit(TEXTURE, leftPos, panelTop, BORDER_WIDTH, panelHeight,
                0.0F, PLAIN_BACKGROUND_TEXTURE_V, BORDER_WIDTH, 1, TEXTURE_SIZE, TEXTURE_SIZE);
        // The right border uses the same strip from texture column imageWidth - 7.
        guiGraphics.blit(TEXTURE, leftPos + imageWidth - BORDER_WIDTH, panelTop, BORDER_WIDTH, panelHeight,
                imageWidth - BORDER_WIDTH, PLAIN_BACKGROUND_TEXTURE_V, BORDER_WIDTH, 1, TEXTURE_SIZE, TEXTURE_SIZE);
        // Fills the area between the two borders with flat grey, covering the chest's own slot
        // grid.
        guiGraphics.fill(leftPos + BORDER_WIDTH, panelTop, leftPos + imageWidth - BORDER_WIDTH, panelTop + panelHeight, PANEL_COLOR);
        for (int soulSlot = 0; soulSlot < SoulSpaceData.SLOT_COUNT; soulSlot++) {
            Slot slot = menu.slots.get(soulSlot);
            // The frame starts one pixel up and left of the slot position, because the 16-pixel
            // item area sits inside a one-pixel border.
            guiGraphics.blit(TEXTURE, leftPos + slot.x - 1, topPos + slot.y - 1,
                    SLOT_TEXTURE_U, SLOT_TEXTURE_V, SLOT_TEXTURE_SIZE, SLOT_TEXTURE_SIZE);
        }
        // Footer rows 126 to 222 of the texture hold the player inventory and hotbar frame.
        guiGraphics.blit(TEXTURE, leftPos, topPos + FOOTER_TOP,
                0, FOOTER_TEXTURE_V, imageWidth, FOOTER_HEIGHT);
    }

    private void renderLockedSlotOverlays(GuiGraphics guiGraphics) {
        guiGraphics.pose().pushPose();
        // Lifting z by 220 draws the fill over item stacks already rendered; the matching popPose
        // keeps this shift out of the tooltip pass.
        guiGraphics.pose().translate(0, 0, OVERLAY_Z);
        for (int soulSlot = 0; soulSlot < SoulSpaceData.SLOT_COUNT; soulSlot++) {
            if (!menu.isUnlocked(soulSlot)) {
                Slot slot = menu.slots.get(soulSlot);
                int slotLeft = leftPos + slot.x;
                int slotTop = topPos + slot.y;
                // Tints only the 16x16 item area and leaves the frame untinted.
                guiGraphics.fill(slotLeft, slotTop,
                        slotLeft + SLOT_ITEM_PIXELS, slotTop + SLOT_ITEM_PIXELS, LOCKED_SLOT_TINT);
            }
        }
        guiGraphics.pose().popPose();
    }

    /**
     * Empty locked soul slots show their level gate as the tooltip.
     */
    @Override
    protected void renderTooltip(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // An empty locked slot has no item tooltip, so the locked line is shown alone. Any other
        // hover goes to super, which for an occupied slot uses getTooltipFromContainerItem below.
        if (hoveredSlot != null && !hoveredSlot.hasItem() && isLockedSoulSlot(hoveredSlot)) {
            guiGraphics.renderTooltip(font, lockedLine(hoveredSlot.index), mouseX, mouseY);
        } else {
            super.renderTooltip(guiGraphics, mouseX, mouseY);
        }
    }

    /**
     * Occupied slots: the normal item tooltip, plus the locked line when the slot is a
     * locked soul slot.
     */
    @Override
    protected @NotNull List<Component> getTooltipFromContainerItem(@NotNull ItemStack stack) {
        List<Component> tooltip = super.getTooltipFromContainerItem(stack);
        if (hoveredSlot != null && isLockedSoulSlot(hoveredSlot)) {
            // Adds the line to a new list, so the list returned by super is left unchanged.
            List<Component> withLockedLine = new ArrayList<>(tooltip);
            withLockedLine.add(lockedLine(hoveredSlot.index));
            return withLockedLine;
        }
        return tooltip;
    }

    private boolean isLockedSoulSlot(Slot slot) {
        // isSoulSlot is checked first, so player-inventory indices are never passed to isUnlocked.
        return menu.isSoulSlot(slot.index) && !menu.isUnlocked(slot.index);
    }

    private Component lockedLine(int soulSlot) {
        // The argument is the level the slot needs, from requiredLevel; callers pass indices that
        // already passed isLockedSoulSlot.
        return Component.translatable("tooltip.realmsofreverie.soul_slot_locked",
                        SoulSpaceData.requiredLevel(soulSlot))
                .withStyle(ChatFormatting.DARK_PURPLE);
    }
}
