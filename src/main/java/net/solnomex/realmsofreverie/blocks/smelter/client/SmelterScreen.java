/*
 * Draws the smelter's container screen: the background, an XP filter slot backing when a filter is
 * installed, the fluid tank, the burn flame and the melting arrow. Every sprite comes from one
 * texture sheet and is placed relative to leftPos/topPos. The menu supplies all state: fluid,
 * capacity, lit time and melting progress. renderBg calls renderFluidTank, and render adds the
 * fluid tooltip after the normal screen pass. Both the tank drawing and the tooltip work out the
 * same fill rectangle, so the hover area matches the fluid that is drawn.
 */
package net.solnomex.realmsofreverie.blocks.smelter.client;

import dev.lopyluna.slag.client.FluidRenderHelper;
import dev.lopyluna.slag.content.blocks.crucible_interface.client.InterfaceScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.fluids.FluidStack;
import net.solnomex.realmsofreverie.blocks.smelter.SmelterMenu;

import org.jetbrains.annotations.NotNull;

public class SmelterScreen extends AbstractContainerScreen<SmelterMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "textures/gui/smelter.png");
    /**
     * Sprites are stacked in the sheet's column at U 176: flame at V 0 (14 tall), arrow at V 14
     * (16 tall), tank overlay at V 31 (56 tall) and XP slot at V 87.
     */
    private static final int FLAME_U = 176;
    private static final int FLAME_V = 0;
    private static final int FLAME_WIDTH = 14;
    private static final int FLAME_HEIGHT = 14;
    private static final int ARROW_U = 176;
    private static final int ARROW_V = 14;
    private static final int ARROW_WIDTH = 24;
    private static final int ARROW_HEIGHT = 16;
    /**
     * The fluid is drawn inside this 24 by 49 rectangle, in screen-relative coordinates.
     */
    private static final int TANK_BOX_X = 112;
    private static final int TANK_BOX_Y = 19;
    private static final int TANK_BOX_WIDTH = 24;
    private static final int TANK_BOX_HEIGHT = 49;
    // Tank frame overlay, drawn on top of the fluid box and 4px outward of it.
    private static final int TANK_OVERLAY_U = 176;
    private static final int TANK_OVERLAY_V = 31;
    private static final int TANK_OVERLAY_WIDTH = 32;
    private static final int TANK_OVERLAY_HEIGHT = 56;
    private static final int TANK_OVERLAY_X = 108;
    private static final int TANK_OVERLAY_Y = 15;

    // XP filter slot background shown only when an XP filter is installed.
    private static final int XP_FILTER_SLOT_U = 176;
    private static final int XP_FILTER_SLOT_V = 87;
    private static final int XP_FILTER_SLOT_WIDTH = 18;
    private static final int XP_FILTER_SLOT_HEIGHT = 23;
    private static final int XP_FILTER_SLOT_X = 7;
    private static final int XP_FILTER_SLOT_Y = 33;

    public SmelterScreen(SmelterMenu menu, Inventory inv, Component titleIn) {
        super(menu, inv, titleIn);
    }

    @Override
    protected void init() {
        super.init();
        // Centres the title, so a width of 176 with a 60 px title gives x 58.
        this.titleLabelX = (this.imageWidth - this.font.width(this.title)) / 2;
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics graphics, final float partialTicks, final int x, final int y) {
        int relX = this.leftPos;
        int relY = this.topPos;
        // The full background goes down first, so every later blit layers over it.
        graphics.blit(TEXTURE, relX, relY, 0, 0, this.imageWidth, this.imageHeight);

        // XP filter slot background — only shown when an XP filter is installed.
        if (this.menu.hasXpFilterInstalled()) {
            graphics.blit(TEXTURE,
                    relX + XP_FILTER_SLOT_X,
                    relY + XP_FILTER_SLOT_Y,
                    XP_FILTER_SLOT_U, XP_FILTER_SLOT_V,
                    XP_FILTER_SLOT_WIDTH, XP_FILTER_SLOT_HEIGHT);
        }

        renderFluidTank(graphics);

        if (this.menu.isLit()) {
            // The flame burns down from the top. The source and destination V move by the same
            // offset so the sprite stays aligned, and the +1 row below ends on the sprite's last
            // row. For example, 6 of 13 gives an offset of 7 and draws 7 rows.
            int scaledPixels = this.menu.getLitTimeScaled(FLAME_HEIGHT - 1);
            int srcV = FLAME_V + (FLAME_HEIGHT - 1 - scaledPixels);
            graphics.blit(
                    TEXTURE,
                    relX + 57,
                    relY + 36 + (FLAME_HEIGHT - 1 - scaledPixels),
                    FLAME_U,
                    srcV,
                    FLAME_WIDTH,
                    scaledPixels + 1
            );
        }

        // The arrow grows rightward from the sprite's left edge, one column wider than the scaled
        // progress, so progress 12 draws 13 columns.
        int progressWidth = this.menu.getMeltingProgressScaled(ARROW_WIDTH);
        graphics.blit(
                TEXTURE,
                relX + 79,
                relY + 34,
                ARROW_U,
                ARROW_V,
                progressWidth + 1,
                ARROW_HEIGHT
        );
    }

    private void renderFluidTank(GuiGraphics graphics) {
        FluidStack fluid = this.menu.getFluid();
        if (fluid.isEmpty()) {
            return;
        }

        int capacity = this.menu.getCapacity();
        // Stops the division below, which with capacity 0 would give an infinite or NaN ratio.
        if (capacity <= 0) {
            return;
        }

        // Clamping keeps an overfilled tank inside the box, so 1500 of 1000 becomes 1.
        float fillState = Mth.clamp((float) fluid.getAmount() / capacity, 0f, 1f);
        int relX = this.leftPos;
        int relY = this.topPos;
        int boxX = relX + TANK_BOX_X;
        int boxY = relY + TANK_BOX_Y;
        // Fluid fills the box from the bottom up
        int fillHeight = (int) (TANK_BOX_HEIGHT * fillState);
        // The fill ends on the box's bottom row. For example, half full gives 24 rows starting
        // 25 px below the box top.
        int fillY = boxY + TANK_BOX_HEIGHT - fillHeight;

        FluidRenderHelper.drawFluidBox(graphics, boxX, fillY, TANK_BOX_WIDTH, fillHeight, fluid);

        // The frame is blitted after the fluid so it covers the fluid's edges.
        graphics.blit(TEXTURE,
                relX + TANK_OVERLAY_X, relY + TANK_OVERLAY_Y,
                TANK_OVERLAY_U, TANK_OVERLAY_V,
                TANK_OVERLAY_WIDTH, TANK_OVERLAY_HEIGHT);
    }

    @Override
    protected void renderLabels(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // 4210752 is 0x404040; both labels are drawn with no shadow.
        guiGraphics.drawString(this.font, this.title, this.titleLabelX, this.titleLabelY, 4210752, false);
        guiGraphics.drawString(this.font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY, 4210752, false);
    }

    @Override
    public void render(@NotNull GuiGraphics graphics, final int mouseX, final int mouseY, final float partialTicks) {
        super.render(graphics, mouseX, mouseY, partialTicks);
        // The fluid tooltip comes after super.render so it sits above the slots and labels.
        renderFluidTooltip(graphics, mouseX, mouseY);
        this.renderTooltip(graphics, mouseX, mouseY);
    }

    /**
     * Repeats renderFluidTank's fill maths, so only the filled part of the column reacts to the
     * mouse, not the whole box.
     */
    private void renderFluidTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        FluidStack fluid = this.menu.getFluid();
        if (fluid.isEmpty()) {
            return;
        }

        int relX = this.leftPos;
        int relY = this.topPos;
        int boxX = relX + TANK_BOX_X;

        int capacity = this.menu.getCapacity();
        if (capacity <= 0) {
            return;
        }

        float fillState = Mth.clamp((float) fluid.getAmount() / capacity, 0f, 1f);
        int fillHeight = (int) (TANK_BOX_HEIGHT * fillState);
        int boxY = relY + TANK_BOX_Y + TANK_BOX_HEIGHT - fillHeight;
        // The bounds are half-open, so hovering the empty upper half of a half-full tank shows no
        // tooltip.
        if (mouseX < boxX || mouseX >= boxX + TANK_BOX_WIDTH || mouseY < boxY || mouseY >= boxY + fillHeight) {
            return;
        }

        // Follows the client's advanced-tooltip option, the same setting vanilla uses for item
        // tooltips.
        TooltipFlag.Default tooltipFlag = Minecraft.getInstance().options.advancedItemTooltips
                ? TooltipFlag.Default.ADVANCED
                : TooltipFlag.Default.NORMAL;
        List<Component> tooltip = new ArrayList<>();
        tooltip.add(fluid.getDisplayName());
        // The returned action from createLang gets the same list and runs at once, before the
        // registry id line is added.
        InterfaceScreen.createLang(fluid, tooltip).run();
        if (tooltipFlag.isAdvanced()) {
            // Advanced mode adds the fluid's registry key in namespace:path form, in dark grey.
            tooltip.add(Component.literal(BuiltInRegistries.FLUID.getKey(fluid.getFluid()).toString()).withStyle(ChatFormatting.DARK_GRAY));
        }
        graphics.renderTooltip(this.font, tooltip, Optional.empty(), mouseX, mouseY);
    }
}
