package net.solnomex.realmsofreverie.blocks.gemcutter.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.solnomex.realmsofreverie.blocks.gemcutter.GemcutterMenu;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.glfw.GLFW;

/**
 * Client-side gemcutting screen.
 *
 * <p>It draws the cleave bar and the pip rows from {@link GemcutterMenu#get}, and it sends one
 * thing back: {@code handleInventoryButtonClick(containerId, markerPosition)} when the player strikes.
 *
 * <p>The marker is placed with {@link GemcutterMenu#currentMarkerPosition}, and the position last
 * drawn is the one a strike submits.
 */
public class GemcutterScreen extends AbstractContainerScreen<GemcutterMenu> {
    /** Whatever still draws itself (the slots, the player's inventory). */
    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/gui/container/furnace.png");

    // --- Palette (ARGB) ---------------------------------------------------------------------
    private static final int PANEL_COLOUR        = 0xFFC6C6C6;
    private static final int TRACK_COLOUR        = 0xFF373737;
    private static final int TRACK_EDGE_COLOUR   = 0xFF8B8B8B;
    private static final int ZONE_COLOUR         = 0xFF3FA34D;
    private static final int PERFECT_COLOUR      = 0xFFB7F07A;
    private static final int MARKER_COLOUR       = 0xFFFFFFFF;
    private static final int PIP_EMPTY_COLOUR    = 0xFF8B8B8B;
    private static final int PIP_FILLED_COLOUR   = 0xFF62C0E8;
    private static final int CRACK_PIP_COLOUR    = 0xFFC03028;

    // --- Layout -----------------------------------------------------------------------------
    /** The cleave track, between the pip rows. */
    private static final int BAR_X      = 26;
    private static final int BAR_Y      = 57;
    private static final int BAR_WIDTH  = 124;
    private static final int BAR_HEIGHT = 10;
    private static final int MARKER_WIDTH = 2;

    /** Clicking slightly above or below the track still counts. */
    private static final int BAR_CLICK_MARGIN = 3;

    /** The two pip rows: strikes, and the cracks below. */
    private static final int PIP_Y = 21;
    private static final int CRACK_PIP_Y = 46;
    private static final int PIP_SIZE    = 4;
    private static final int PIP_SPACING = 7;
    /** The row's centre line; every pip row is centred on it. */
    private static final int PIP_CENTRE_X = 88;

    /** The furnace's fuel slot — hidden beneath ours (see {@link #coverUnusedFurnaceArt}). */
    private static final int FURNACE_FUEL_SLOT_X = 53;
    private static final int FURNACE_FUEL_SLOT_Y = 50;
    private static final int FURNACE_FUEL_SLOT_SIZE = 20;

    /** The furnace's flame and arrow — drawn from furnace.png, unused by ours. */
    private static final int FURNACE_BURN_AREA_X = 52;
    private static final int FURNACE_BURN_AREA_Y = 32;
    private static final int FURNACE_BURN_AREA_WIDTH = 54;
    private static final int FURNACE_BURN_AREA_HEIGHT = 20;

    /**
     * Holding a key sends repeated presses, so this flag limits Space to one strike per press.
     */
    private boolean strikeKeyHeld;
    /** The marker, as it stood when we last drew it. What the strike submits. */
    private int lastDrawnMarkerPosition;

    public GemcutterScreen(GemcutterMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // The furnace background goes down first, because everything after it paints over it.
        guiGraphics.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);

        // This has to come after the blit, or the furnace's fuel slot and flame show through.
        coverUnusedFurnaceArt(guiGraphics);
        renderCleaveBar(guiGraphics);
        renderStrikePips(guiGraphics);
        renderCrackPips(guiGraphics);
    }


    /**
     * Paints our panel colour over the furnace's fuel slot and fire, which the reused furnace
     * texture would otherwise show.
     */
    private void coverUnusedFurnaceArt(GuiGraphics guiGraphics) {
        fillRelative(guiGraphics, FURNACE_FUEL_SLOT_X, FURNACE_FUEL_SLOT_Y,
                FURNACE_FUEL_SLOT_SIZE, FURNACE_FUEL_SLOT_SIZE, PANEL_COLOUR);

        fillRelative(guiGraphics, FURNACE_BURN_AREA_X, FURNACE_BURN_AREA_Y,
                FURNACE_BURN_AREA_WIDTH, FURNACE_BURN_AREA_HEIGHT, PANEL_COLOUR);
    }

    /**
     * The cleave track: its frame, and while cutting the zone, the perfect band at the zone's
     * centre, and the marker.
     */
    private void renderCleaveBar(GuiGraphics guiGraphics) {
        fillRelative(guiGraphics, BAR_X - 1, BAR_Y - 1, BAR_WIDTH + 2, BAR_HEIGHT + 2, TRACK_EDGE_COLOUR);
        fillRelative(guiGraphics, BAR_X, BAR_Y, BAR_WIDTH, BAR_HEIGHT, TRACK_COLOUR);

        if (!menu.isCutting()) {
            return;                                                    // nothing more to draw until a cut is under way
        }

        // Data slots 0 and 1 are the zone's start and width, in track units (0 to 1000).
        final int zoneStart = menu.get(0);
        final int zoneWidth = menu.get(1);

        // The perfect band is the middle third of the zone, drawn over it.
        final int perfectWidth = Math.max(1, zoneWidth / 3);
        // Example: a zone at 400 with width 200 gives a perfect band of width 66 starting at 467.
        // The max(1, …) keeps a band for zones narrower than 3.
        final int perfectStart = zoneStart + (zoneWidth - perfectWidth) / 2;
        // The zone goes first so the perfect band paints over it.
        fillBetween(guiGraphics, zoneStart, zoneStart + zoneWidth, ZONE_COLOUR);
        fillBetween(guiGraphics, perfectStart, perfectStart + perfectWidth, PERFECT_COLOUR);

        // The marker is drawn from the number the strike will carry.
        lastDrawnMarkerPosition = menu.currentMarkerPosition(partialTickOfFrame());
        final int markerCentre = toPixels(lastDrawnMarkerPosition);
        // The clamp keeps the 2-pixel marker inside the track. Position 1000 has its centre at
        // 124, so x = 123 is clamped to 122.
        final int markerX = BAR_X + Math.clamp(markerCentre - MARKER_WIDTH / 2, 0, BAR_WIDTH - MARKER_WIDTH);
        fillRelative(guiGraphics, markerX, BAR_Y - 2, MARKER_WIDTH, BAR_HEIGHT + 4, MARKER_COLOUR);
    }

    /** The strike pips — a pip per strike. */
    private void renderStrikePips(GuiGraphics guiGraphics) {
        // Slot 4 is the row's total and slot 3 is how many are filled.
        renderPipRow(guiGraphics, PIP_Y,
                menu.get(4),
                menu.get(3),
                PIP_FILLED_COLOUR);
    }

    /** The crack pips: how many misses have been made out of those that make a shatter certain. */
    private void renderCrackPips(GuiGraphics guiGraphics) {
        if (!menu.isCutting()) {
            return;
        }
        renderPipRow(guiGraphics, CRACK_PIP_Y, GemcutterMenu.MISSES_UNTIL_CERTAIN_SHATTER,
                menu.get(6), CRACK_PIP_COLOUR);
    }

    /**
     * A row of pips, {@code total} wide, the first {@code filled} coloured, centred on
     * {@link #PIP_CENTRE_X}.
     */
    private void renderPipRow(GuiGraphics guiGraphics, int py, int total, int filled, int filledColour) {
        // Pips sit 7 apart but the last one is only 4 wide. Five pips give 5*7-3 = 32, starting at
        // 88-16 = 72. With a total of 0 the loop draws nothing.
        final int rowWidth = total * PIP_SPACING - (PIP_SPACING - PIP_SIZE);
        final int startX = PIP_CENTRE_X - rowWidth / 2;

        for (int pip = 0; pip < total; pip++) {
            fillRelative(guiGraphics, startX + pip * PIP_SPACING, py, PIP_SIZE, PIP_SIZE,
                    pip < filled ? filledColour : PIP_EMPTY_COLOUR);
        }
    }

    /** A rectangle, in the panel's own coordinates. */
    private void fillRelative(GuiGraphics guiGraphics, int x, int y, int width, int height, int colour) {
        // GuiGraphics.fill takes two corners, not a width and height.
        guiGraphics.fill(leftPos + x, topPos + y, leftPos + x + width, topPos + y + height, colour);
    }

    /**
     * A band of the track, from {@code fromPercent} to {@code toPercent} in track units (0 to 1000).
     *
     * <p>Always at least one pixel wide, so that a sub-pixel band stays visible.
     */
    private void fillBetween(GuiGraphics guiGraphics, int fromPercent, int toPercent, int colour) {
        final int left = toPixels(fromPercent);
        // This enforces the one-pixel minimum even when both ends round to the same pixel.
        final int right = Math.max(left + 1, toPixels(toPercent));

        fillRelative(guiGraphics, BAR_X + left, BAR_Y, right - left, BAR_HEIGHT, colour);
    }

    /** Track units (0 to 1000) to pixels across the bar, rounded half up. */
    private static int toPixels(int trackPercent) {
        // Adding 500 rounds half up. 500 gives (62000+500)/1000 = 62, and 1000 gives 124, the full
        // width.
        return (trackPercent * BAR_WIDTH + 500) / 1000;
    }

    /**
     * Strike the gem, submitting the marker position we last drew.
     */
    private void strike() {
        // There is no strike outside a cut, and none without a game mode to send it through.
        if (!menu.isCutting() || minecraft == null || minecraft.gameMode == null) {
            return;
        }

        // The button id carries the marker position, not a button index.
        minecraft.gameMode.handleInventoryButtonClick(menu.containerId, lastDrawnMarkerPosition);
    }

    /** Tick fraction — so the marker glides between ticks rather than stepping. */
    private float partialTickOfFrame() {
        // Without a client the fraction is 0, so the marker sits at the tick's start.
        return minecraft == null ? 0.0f : minecraft.getTimer().getGameTimeDeltaPartialTick(false);
    }

    /* ---------- striking -------------------------------------------------------------------------------- */

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // A click on the bar is consumed as a strike. Other clicks go on to the slots as usual.
        if (menu.isCutting() && isOverCleaveBar(mouseX, mouseY)) {
            strike();

            return true;
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_SPACE) {
            boolean wasHeld = strikeKeyHeld;
            strikeKeyHeld = true;

            // Repeats while the key is held fall through to the default handling.
            if (!wasHeld && menu.isCutting()) {
                strike();

                return true;
            }
        }

        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean keyReleased(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_SPACE) {
            strikeKeyHeld = false;
        }

        return super.keyReleased(keyCode, scanCode, modifiers);
    }

    private boolean isOverCleaveBar(double mouseX, double mouseY) {
        // Horizontally the bounds match the track exactly. Vertically they reach 3 beyond it, so
        // relative rows 54 to 69 count.
        return mouseX >= leftPos + BAR_X
                && mouseX < leftPos + BAR_X + BAR_WIDTH
                && mouseY >= topPos + BAR_Y - BAR_CLICK_MARGIN
                && mouseY < topPos + BAR_Y + BAR_HEIGHT + BAR_CLICK_MARGIN;
    }
}
