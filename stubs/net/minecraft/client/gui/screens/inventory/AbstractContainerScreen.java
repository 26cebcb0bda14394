// Stand-in for Minecraft's AbstractContainerScreen: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * The screen of a menu: a panel of {@code imageWidth} by {@code imageHeight} centred on the
 * screen, the menu's slots drawn on it, and clicks on a slot sent to the server's menu.
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    private static final int LABEL_COLOUR = 0xFF404040;
    /** An item covers 16 by 16 pixels from its slot's corner. */
    private static final int SLOT_SIZE = 16;

    protected final T menu;
    /** The active slot under the mouse at the last frame, or null. */
    protected Slot hoveredSlot;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    /** The panel's top-left corner on the screen, set when the screen is laid out. */
    protected int leftPos;
    protected int topPos;
    /** Where the title and the inventory label sit on the panel. */
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int inventoryLabelX = 8;
    protected int inventoryLabelY;
    protected final Component playerInventoryTitle = Component.translatable("container.inventory");

    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
        // Just above the player's three rows, for the default panel height.
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    public T getMenu() {
        return menu;
    }

    /** Centres the panel. */
    @Override
    protected void init() {
        this.leftPos = (this.width - this.imageWidth) / 2;
        this.topPos = (this.height - this.imageHeight) / 2;
    }

    /** One client tick: the container's own tick. */
    @Override
    public final void tick() {
        containerTick();
    }

    protected void containerTick() {
    }

    /** Draws the panel behind the slots, in screen coordinates. */
    protected abstract void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY);

    /**
     * Draws a frame: the background, then, in panel coordinates, each slot's item and the labels.
     */
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        hoveredSlot = slotAt(mouseX, mouseY);
        renderBg(guiGraphics, partialTick, mouseX, mouseY);
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate((float) leftPos, (float) topPos, 0F);
        for (Slot slot : menu.slots) {
            ItemStack stack = slot.getItem();
            if (!stack.isEmpty()) {
                renderSlotContents(guiGraphics, stack, slot, null);
            }
        }
        renderLabels(guiGraphics, mouseX, mouseY);
        guiGraphics.pose().popPose();
    }

    /** Draws a slot's item; {@code countString} replaces the count shown, null for the default. */
    protected void renderSlotContents(GuiGraphics guiGraphics, ItemStack stack, Slot slot, String countString) {
        guiGraphics.renderItem(stack, slot.x, slot.y);
    }

    /** Draws the title and the player inventory's label, in panel coordinates. */
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.drawString(font, title, titleLabelX, titleLabelY, LABEL_COLOUR, false);
        guiGraphics.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, LABEL_COLOUR, false);
    }

    /** Draws the tooltip of the stack under the mouse, when nothing is carried. */
    protected void renderTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (menu.getCarried().isEmpty() && hoveredSlot != null && hoveredSlot.hasItem()) {
            guiGraphics.renderTooltip(font, getTooltipFromContainerItem(hoveredSlot.getItem()), Optional.empty(), mouseX, mouseY);
        }
    }

    /** A stack's tooltip lines, as the client's player sees them. */
    protected List<Component> getTooltipFromContainerItem(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.of(minecraft.level), minecraft.player, TooltipFlag.NORMAL);
    }

    /** The active slot under the point, or null. */
    private Slot slotAt(double mouseX, double mouseY) {
        for (Slot slot : menu.slots) {
            if (slot.isActive() && mouseX >= leftPos + slot.x && mouseX < leftPos + slot.x + SLOT_SIZE
                    && mouseY >= topPos + slot.y && mouseY < topPos + slot.y + SLOT_SIZE) {
                return slot;
            }
        }
        return null;
    }

    /** A press on a widget goes to it; one on a slot picks up or puts down there, on the server. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        Slot slot = slotAt(mouseX, mouseY);
        if (slot == null) {
            return false;
        }
        minecraft.gameMode.handleInventoryMouseClick(menu.containerId, slot.index, button, ClickType.PICKUP, minecraft.player);
        return true;
    }

    /** Closing the screen closes the menu, here and on the server. */
    @Override
    public void onClose() {
        minecraft.player.closeContainer();
        super.onClose();
    }
}
