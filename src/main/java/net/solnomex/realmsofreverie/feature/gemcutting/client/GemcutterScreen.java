package net.solnomex.realmsofreverie.feature.gemcutting.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.solnomex.realmsofreverie.core.minigame.GrowingGuide;
import net.solnomex.realmsofreverie.core.minigame.client.GhostItemOverlay;
import net.solnomex.realmsofreverie.core.minigame.client.ResultQualityCallout;
import net.solnomex.realmsofreverie.core.minigame.client.RisingCallout;
import net.solnomex.realmsofreverie.feature.gemcutting.CutOutcome;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcutterMenu;
import net.solnomex.realmsofreverie.feature.gemcutting.GemcuttingConfigs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The gemcutter's screen: hold Space (or a mouse button over the arena) to run the guide square,
 * and release to cut at the size currently drawn. Rating bands are drawn as nested squares that
 * rotate into a diamond as the cuts progress; the crack meter and the pips below it track the
 * cut sequence, and each hit calls out as it happens.
 */
public class GemcutterScreen extends AbstractContainerScreen<GemcutterMenu> {

    private static final int PANEL_WIDTH = 176;
    private static final int PANEL_HEIGHT = 200;
    private static final int INVENTORY_LABEL_Y = 108;
    // How far below the screen's vertical centre the first player inventory row sits.
    private static final int ANVIL_INVENTORY_Y_FROM_SCREEN_CENTRE = 11;

    // Panel chrome.
    private static final int PANEL_EDGE_DARK = 0xFF555555;
    private static final int PANEL_EDGE_LIGHT = 0xFFFFFFFF;
    private static final int PANEL_BODY = 0xFFC6C6C6;
    private static final int SLOT_SHADOW = 0xFF373737;
    private static final int SLOT_HIGHLIGHT = 0xFFFFFFFF;
    private static final int SLOT_FACE = 0xFF8B8B8B;

    // Arena, centre-anchored so the morph scales about the same point it rotates about.
    private static final int ARENA_BACKDROP = 0xFF2B2B2B;
    private static final int ARENA_EDGE = 0xFF8B8B8B;
    private static final int ARENA_X = 96;
    private static final int ARENA_Y = 17;
    private static final int ARENA_SIZE = 72;
    private static final int ARENA_HALF = ARENA_SIZE / 2;

    // The target stone fills the arena, each rating band nesting inside it; the guide square is
    // an outline.
    private static final int STONE_COLOUR = 0xFF4A6B8A;
    private static final int GOOD_COLOUR = 0xFF2F6B4F;
    private static final int GREAT_COLOUR = 0xFF3FA34D;
    private static final int PERFECT_COLOUR = 0xFFB7F07A;
    private static final int GUIDE_COLOUR = 0xFFFFFFFF;
    // Also the shattered stone's fill.
    private static final int DANGER_COLOUR = 0xFFC03028;

    private static final int METER_EMPTY_COLOUR = 0xFF8B8B8B;
    private static final int LABEL_COLOUR = 0xFF404040;
    // Colour of a rough cut.
    private static final int ROUGH_COLOUR = 0xFFD9962B;

    // Hit flash: a quick colour wash in the hit's own rating colour.
    private static final long FLASH_LIFETIME_MILLIS = 280L;
    private static final int FLASH_PEAK_ALPHA = 210;
    private static final int FLASH_MINIMUM_ALPHA = 0x10;

    // The crack meter spans the arena, just below it.
    private static final int METER_Y = ARENA_Y + ARENA_SIZE + 4;
    private static final int METER_HEIGHT = 4;

    // Rotation of the squares at full morph.
    private static final float FULL_MORPH_DEGREES = 45F;

    // Scale at full morph, roughly 1 / sqrt(2), so the rotated square still fits the arena.
    private static final float DIAMOND_FIT_SCALE = 0.7071F;

    private static final int PIP_Y = METER_Y + METER_HEIGHT + 3;
    private static final int PIP_SIZE = 4;
    private static final int PIP_SPACING = 7;

    private static final int HINT_LINE_HEIGHT = 10;
    private static final int HINT_PADDING = 2;
    private static final int HINT_BACKING = 0xB0000000;

    private static final int CALLOUT_START_Y = ARENA_Y + 4;

    // The skill level readout, drawn at half scale above the arena.
    private static final float SKILL_LEVEL_TEXT_SCALE = 0.5F;
    private static final int SKILL_LEVEL_Y = 10;

    // The abandon button, shown only while a cut is running.
    private static final int ABANDON_BUTTON_Y = 96;
    private static final int ABANDON_BUTTON_WIDTH = 54;
    private static final int ABANDON_BUTTON_HEIGHT = 12;

    private Button abandonButton;

    /** Whether Space or a mouse button over the arena is currently held. */
    private boolean holding;
    /** The guide's size as last drawn, so a release cuts where the square sits on screen. */
    private int lastDrawnGuideSize;

    private final List<RisingCallout> callouts = new ArrayList<>();
    private final ResultQualityCallout qualityCallout = new ResultQualityCallout(46, CALLOUT_START_Y + 46);

    /** Last outcome serial the UI acknowledged, so each cut calls out exactly once. */
    private int lastOutcomeSerial;

    /** The hit currently flashing, or null for none. */
    @Nullable
    private CutOutcome flashOutcome;
    private int flashHitSize;
    private long flashBornAtMillis;

    public GemcutterScreen(GemcutterMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = PANEL_WIDTH;
        this.imageHeight = PANEL_HEIGHT;
        this.inventoryLabelY = INVENTORY_LABEL_Y;
    }

    @Override
    protected void init() {
        super.init();
        // Place the first player inventory row (panel y 118) a fixed distance below the screen's
        // centre; clamped so the panel never starts above the top edge.
        this.topPos = Math.max(0, this.height / 2 + ANVIL_INVENTORY_Y_FROM_SCREEN_CENTRE - GemcutterMenu.PLAYER_INVENTORY_Y);
        // Positions are panel-relative (added to leftPos/topPos) so they track the clamped panel.
        this.abandonButton = this.addRenderableWidget(Button
                .builder(
                        Component.translatable("screen.realmsofreverie.gemcutters_table.abandon"),
                        button -> sendMenuButton(GemcutterMenu.ABANDON_BUTTON_ID))
                .bounds(this.leftPos + 32, this.topPos + ABANDON_BUTTON_Y,
                        ABANDON_BUTTON_WIDTH, ABANDON_BUTTON_HEIGHT)
                .build());
        // The button is meaningless outside a cut, so it is shown only then.
        this.abandonButton.visible = menu.isCutting();
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // Without this reset, a release after the cut ended would resend the previous cut's size.
        if (!menu.isCutting()) {
            // No cut running: forget the last drawn guide size.
            lastDrawnGuideSize = 0;
        }
        // Show/hide the abandon button as the cut starts and ends.
        this.abandonButton.visible = menu.isCutting();
        qualityCallout.track(menu.state() == GemcutterMenu.STATE_COMPLETE, menu.slots.get(GemcutterMenu.RESULT_MENU_SLOT).getItem());
        announceNewOutcome();
    }

    /** Calls out the serial-gated outcome, coloured like the rating it represents. */
    private void announceNewOutcome() {
        int serial = menu.get(GemcutterMenu.DATA_OUTCOME_SERIAL);
        // Serial 0 means no outcome yet. It is recorded even then, so after a reset the next
        // serial is announced even if it matches an earlier one.
        if (serial == 0 || serial == lastOutcomeSerial) {
            lastOutcomeSerial = serial;
            return;
        }
        lastOutcomeSerial = serial;
        CutOutcome outcome = CutOutcome.byOrdinal(menu.get(GemcutterMenu.DATA_LAST_OUTCOME));
        int colour = outcomeColour(outcome);
        callouts.add(RisingCallout.now(
                Component.translatable(outcome.translationKey()), colour, ARENA_X + ARENA_HALF, CALLOUT_START_Y));
        flashOutcome = outcome;
        flashHitSize = menu.get(GemcutterMenu.DATA_LAST_HIT);
        flashBornAtMillis = Util.getMillis();
    }

    /** The rating's colour, shared by the callout, flash, and hint text. */
    private static int outcomeColour(CutOutcome outcome) {
        return switch (outcome) {
            case PERFECT -> PERFECT_COLOUR;
            case GREAT -> GREAT_COLOUR;
            case GOOD -> GOOD_COLOUR;
            case ROUGH -> ROUGH_COLOUR;
            case MISS, SHATTERED -> DANGER_COLOUR;
        };
    }

    private void beginHold() {
        // The holding guard swallows key auto-repeat, so 1001 is sent once per press; a press is
        // ignored when no cut can start or is running.
        if (holding || (!menu.canStartCutting() && !menu.isCutting())) {
            return;
        }
        holding = true;
        sendMenuButton(GemcutterMenu.HOLD_BUTTON_ID);
    }

    private void releaseHold() {
        // A release with no accepted press sends nothing, so a refused Space press never cuts.
        if (!holding) {
            return;
        }
        holding = false;
        // The guide size doubles as the button id, so sizes must stay clear of 1001 (hold) and
        // 1002 (abandon). It is the size drawn on the last frame, not a fresh server value.
        sendMenuButton(lastDrawnGuideSize);
    }

    /** Sends a container-button press to the server through the normal menu clicking path. */
    private void sendMenuButton(int buttonId) {
        if (minecraft == null || minecraft.gameMode == null) {
            return;
        }
        minecraft.gameMode.handleInventoryButtonClick(menu.containerId, buttonId);
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        drawPanel(guiGraphics);
        drawSlot(guiGraphics, GemcutterMenu.CHISEL_X, GemcutterMenu.CHISEL_Y);
        // 3x3 tool grid.
        for (int row = 0; row < GemcutterMenu.GRID_HEIGHT; row++) {
            for (int column = 0; column < GemcutterMenu.GRID_WIDTH; column++) {
                drawSlot(guiGraphics, GemcutterMenu.GRID_X + column * 18, GemcutterMenu.GRID_Y + row * 18);
            }
        }
        drawSlot(guiGraphics, GemcutterMenu.RESULT_X, GemcutterMenu.RESULT_Y);
        drawSlot(guiGraphics, GemcutterMenu.BYPRODUCT_X, GemcutterMenu.BYPRODUCT_Y);

        // The player inventory's three rows start at panel y 118, the same offset init uses; the
        // hotbar sits at 176.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                drawSlot(guiGraphics, 8 + column * 18, GemcutterMenu.PLAYER_INVENTORY_Y + row * 18);
            }
        }
        for (int column = 0; column < 9; column++) {
            drawSlot(guiGraphics, 8 + column * 18, GemcutterMenu.HOTBAR_Y);
        }

        renderArena(guiGraphics);
        renderCrackMeter(guiGraphics);
        renderCutPips(guiGraphics);
    }

    @Override
    protected void renderLabels(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.renderLabels(guiGraphics, mouseX, mouseY);
        renderSkillLevel(guiGraphics);
        RisingCallout.renderAll(guiGraphics, font, callouts);
        qualityCallout.render(guiGraphics, font);
        // Hints over the arena: missing chisel, the result, or how to start.
        if (menu.awaitingChisel()) {
            drawCentredHint(guiGraphics, "needs_chisel", DANGER_COLOUR);
        } else if (menu.state() == GemcutterMenu.STATE_COMPLETE) {
            if (menu.hasShattered()) {
                drawCentredHint(guiGraphics, "failure", DANGER_COLOUR);
            } else {
                // ROUGH has no rating text of its own, so it is shown as "bad".
                CutOutcome grade = menu.overallGrade();
                String ratingKey = grade == CutOutcome.ROUGH
                        ? "screen.realmsofreverie.gemcutters_table.rating.bad" : grade.translationKey();
                drawHint(guiGraphics, Component.translatable(
                        "screen.realmsofreverie.gemcutters_table.success",
                        Component.translatable(ratingKey)), outcomeColour(grade));
            }
        } else if (menu.canStartCutting()) {
            drawCentredHint(guiGraphics, "hold_to_cut", GUIDE_COLOUR);
        } else if (menu.isCutting() && !menu.isGuideRunning()) {
            // A paused guide during a cut needs another hold, so the start hint shows again.
            drawCentredHint(guiGraphics, "hold_to_cut", GUIDE_COLOUR);
        }
    }

    /**
     * The player's level in the configured PMMO skill, as mirrored by the menu in hundredths,
     * drawn at half scale and centred above the arena.
     */
    private void renderSkillLevel(GuiGraphics guiGraphics) {
        // Hundredths shown with two decimals: 1234 reads as 12.34. Locale.ROOT keeps a decimal
        // point whatever the player's locale.
        Component text = Component.translatable("screen.realmsofreverie.gemcutters_table.level",
                Component.translatable("pmmo." + GemcuttingConfigs.SKILL.get()),
                String.format(Locale.ROOT, "%.2f", menu.get(GemcutterMenu.DATA_SKILL_LEVEL_HUNDREDTHS) / 100D));
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(ARENA_X + ARENA_HALF, SKILL_LEVEL_Y, 0F);
        guiGraphics.pose().scale(SKILL_LEVEL_TEXT_SCALE, SKILL_LEVEL_TEXT_SCALE, 1F);
        // Shifting left by half the text width centres it on the translated point; the offset is
        // in scaled units.
        guiGraphics.drawString(font, text, -font.width(text) / 2, 0, LABEL_COLOUR, false);
        guiGraphics.pose().popPose();
    }

    /** Draws the gemcutter's translated hint for the given key. */
    private void drawCentredHint(GuiGraphics guiGraphics, String key, int colour) {
        drawHint(guiGraphics, Component.translatable(
                "screen.realmsofreverie.gemcutters_table." + key), colour);
    }

    /** A wrapped text block on a dark backing strip, centred in the arena. */
    private void drawHint(GuiGraphics guiGraphics, Component text, int colour) {
        int wrapWidth = ARENA_SIZE - 4;
        List<FormattedCharSequence> lines = font.split(text, wrapWidth);
        int blockHeight = lines.size() * HINT_LINE_HEIGHT;
        // Vertically centred: two lines are 20 pixels high, so they start at 17 + 36 - 10 = 43;
        // the backing begins HINT_PADDING above that.
        int top = ARENA_Y + ARENA_SIZE / 2 - blockHeight / 2;
        guiGraphics.fill(ARENA_X, top - HINT_PADDING, ARENA_X + ARENA_SIZE,
                top + blockHeight, HINT_BACKING);
        for (int line = 0; line < lines.size(); line++) {
            FormattedCharSequence sequence = lines.get(line);
            guiGraphics.drawString(font, sequence,
                    ARENA_X + ARENA_HALF - font.width(sequence) / 2, top + line * HINT_LINE_HEIGHT, colour, true);
        }
    }

    private void drawPanel(GuiGraphics guiGraphics) {
        fillRelative(guiGraphics, 0, 0, this.imageWidth, this.imageHeight, PANEL_EDGE_DARK);
        fillRelative(guiGraphics, 1, 1, this.imageWidth - 2, this.imageHeight - 2, PANEL_EDGE_LIGHT);
        fillRelative(guiGraphics, 3, 3, this.imageWidth - 6, this.imageHeight - 6, PANEL_BODY);
        // The last two fills shade the right and bottom edges dark, finishing the bevel.
        fillRelative(guiGraphics, this.imageWidth - 3, 3, 2, this.imageHeight - 3, PANEL_EDGE_DARK);
        fillRelative(guiGraphics, 3, this.imageHeight - 3, this.imageWidth - 3, 2, PANEL_EDGE_DARK);
    }

    private void drawSlot(GuiGraphics guiGraphics, int x, int y) {
        // The shadow shows at the top and left, the highlight at the bottom and right, and the
        // face covers the rest.
        fillRelative(guiGraphics, x - 1, y - 1, 18, 18, SLOT_SHADOW);
        fillRelative(guiGraphics, x, y, 17, 17, SLOT_HIGHLIGHT);
        fillRelative(guiGraphics, x, y, 16, 16, SLOT_FACE);
    }

    private void renderArena(GuiGraphics guiGraphics) {
        fillRelative(guiGraphics, ARENA_X - 1, ARENA_Y - 1, ARENA_SIZE + 2, ARENA_SIZE + 2, ARENA_EDGE);
        fillRelative(guiGraphics, ARENA_X, ARENA_Y, ARENA_SIZE, ARENA_SIZE, ARENA_BACKDROP);

        // The arena stays empty outside a cut and its result.
        if (!menu.isCutting() && menu.state() != GemcutterMenu.STATE_COMPLETE) {
            return;
        }

        float morph = morphProgress();
        // Scale runs from 1 with no morph to 0.7071 at full morph, shrinking in step with the
        // rotation.
        float scale = 1F + (DIAMOND_FIT_SCALE - 1F) * morph;
        float centreX = leftPos + ARENA_X + ARENA_HALF;
        float centreY = topPos + ARENA_Y + ARENA_HALF;
        guiGraphics.pose().pushPose();
        // Translate, rotate, scale, translate back: this order makes every fill below turn and
        // shrink about the arena centre instead of the screen origin.
        guiGraphics.pose().translate(centreX, centreY, 0F);
        guiGraphics.pose().mulPose(Axis.ZP.rotationDegrees(FULL_MORPH_DEGREES * morph));
        guiGraphics.pose().scale(scale, scale, 1F);
        guiGraphics.pose().translate(-centreX, -centreY, 0F);

        int stone = menu.stoneSize();
        if (menu.state() == GemcutterMenu.STATE_COMPLETE) {
            // Result: red after a shatter, otherwise the great colour.
            fillSquare(guiGraphics, stone, menu.hasShattered() ? DANGER_COLOUR : GREAT_COLOUR);
            // The pose must be popped on this early return too, or the transform would carry into
            // later drawing.
            guiGraphics.pose().popPose();
            return;
        }

        int centre = menu.safeBandCentre();
        // Outer to inner: a band's outline is the portion left uncovered by the band inside it.
        fillSquare(guiGraphics, stone, STONE_COLOUR);
        fillSquare(guiGraphics, menu.safeBandHigh(), GOOD_COLOUR);
        fillSquare(guiGraphics, centre + menu.greatBandHalfWidth(), GREAT_COLOUR);
        fillSquare(guiGraphics, centre + menu.perfectBandHalfWidth(), PERFECT_COLOUR);
        fillSquare(guiGraphics, centre - menu.perfectBandHalfWidth(), GREAT_COLOUR);
        fillSquare(guiGraphics, centre - menu.greatBandHalfWidth(), GOOD_COLOUR);
        // Filled last with the stone colour so everything inside the safe band's low edge reads as
        // stone again; swapping any of these fills would hide a band.
        fillSquare(guiGraphics, menu.safeBandLow(), STONE_COLOUR);

        // Remember the size as drawn so a release cuts at what the player saw; the outline
        // reddens with the severity at that size.
        lastDrawnGuideSize = menu.currentGuideSize(partialTickOfFrame());
        if (menu.isGuideRunning()) {
            // The outline shifts from white toward red as the severity at the drawn size rises.
            float swing = (float) menu.severityOf(lastDrawnGuideSize);
            outlineSquare(guiGraphics, Math.max(1, lastDrawnGuideSize),
                    blend(GUIDE_COLOUR, DANGER_COLOUR, swing));
        }
        renderHitFlash(guiGraphics, stone);

        guiGraphics.pose().popPose();
    }

    /**
     * The colour wash of the last hit, fading over {@link #FLASH_LIFETIME_MILLIS}: the whole
     * stone for a shatter, an outline at the hit size otherwise.
     */
    private void renderHitFlash(GuiGraphics guiGraphics, int stone) {
        if (flashOutcome == null) {
            return;
        }
        long age = Util.getMillis() - flashBornAtMillis;
        // An expired flash is cleared, so nothing draws until the next outcome.
        if (age >= FLASH_LIFETIME_MILLIS) {
            flashOutcome = null;
            return;
        }
        // Alpha fades linearly from 210: at 140 ms it is floor(0.5 × 210) = 105; near the end it
        // holds at 16 until expiry.
        float fade = 1F - (float) age / FLASH_LIFETIME_MILLIS;
        // Never fades below the minimum alpha before it expires.
        int alpha = Math.max(FLASH_MINIMUM_ALPHA, Mth.floor(fade * FLASH_PEAK_ALPHA));
        // Only the rating colour's RGB is kept; the computed alpha replaces its opaque one.
        int colour = (alpha << 24) | (outcomeColour(flashOutcome) & 0xFFFFFF);
        if (flashOutcome == CutOutcome.SHATTERED) {
            fillSquare(guiGraphics, stone, colour);
        } else {
            outlineSquare(guiGraphics, Math.max(1, flashHitSize), colour);
        }
    }

    /** The morph's 0 to 1 progress: cuts made over cuts required, as mirrored by the menu. */
    private float morphProgress() {
        // At least 1, so a zero required count cannot divide by zero.
        int required = Math.max(1, menu.get(GemcutterMenu.DATA_CUTS_REQUIRED));
        return Math.clamp((float) menu.get(GemcutterMenu.DATA_CUTS) / required, 0F, 1F);
    }

    private static int blend(int from, int to, float t) {
        // A blend factor outside 0 to 1 is clamped.
        float k = Math.clamp(t, 0F, 1F);
        int r = Math.round(((from >> 16) & 0xFF) * (1F - k) + ((to >> 16) & 0xFF) * k);
        int g = Math.round(((from >> 8) & 0xFF) * (1F - k) + ((to >> 8) & 0xFF) * k);
        int b = Math.round((from & 0xFF) * (1F - k) + (to & 0xFF) * k);
        // The result is always opaque; the inputs' alpha bytes are ignored.
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    /** The crack meter under the arena, filled in red by the menu's crack fraction while cutting. */
    private void renderCrackMeter(GuiGraphics guiGraphics) {
        if (!menu.isCutting()) {
            return;
        }
        fillRelative(guiGraphics, ARENA_X, METER_Y, ARENA_SIZE, METER_HEIGHT, METER_EMPTY_COLOUR);
        // The crack fraction is capped at 1 so the fill never passes the arena's width; 0.25 fills
        // 18 pixels.
        int filled = Math.round(ARENA_SIZE * (float) Math.min(1D, menu.cracks()));
        if (filled > 0) {
            fillRelative(guiGraphics, ARENA_X, METER_Y, filled, METER_HEIGHT, DANGER_COLOUR);
        }
    }

    // One pip per required cut below the meter: perfect, great and good hits first, then rough
    // cuts, then the cuts still to make.
    private void renderCutPips(GuiGraphics guiGraphics) {
        int required = menu.get(GemcutterMenu.DATA_CUTS_REQUIRED);
        if (required <= 0 || (!menu.isCutting() && menu.state() != GemcutterMenu.STATE_COMPLETE)) {
            return;
        }
        int perfect = menu.get(GemcutterMenu.DATA_PERFECT_CUTS);
        int great = menu.get(GemcutterMenu.DATA_GREAT_CUTS);
        int good = menu.get(GemcutterMenu.DATA_GOOD_CUTS);
        int cuts = menu.get(GemcutterMenu.DATA_CUTS);
        // Wide patterns squeeze the pips so they always fit the arena's width.
        int spacing = Math.min(PIP_SPACING, ARENA_SIZE / required);
        // Keeps at least a one-pixel gap between pips; 20 required cuts give spacing 3 and size 2.
        int size = Math.min(PIP_SIZE, spacing - 1);
        // Centres the row without the gap after the last pip: 5 required cuts give spacing 7 and
        // size 4, a 32-pixel row starting at 96 + 20 = 116.
        int firstPipX = ARENA_X + (ARENA_SIZE - (required * spacing - (spacing - size))) / 2;
        for (int pip = 0; pip < required; pip++) {
            // Counts are cumulative, so pips fill in rating order: 2 perfect, 1 great, 0 good with
            // 4 of 6 cuts made give two perfect, one great, one rough and two empty pips.
            int colour = pip < perfect ? PERFECT_COLOUR
                    : pip < perfect + great ? GREAT_COLOUR
                    : pip < perfect + great + good ? GOOD_COLOUR
                    : pip < cuts ? ROUGH_COLOUR
                    : METER_EMPTY_COLOUR;
            fillRelative(guiGraphics, firstPipX + pip * spacing, PIP_Y, size, size, colour);
        }
    }

    /** Filled square of a centred-square radius (half-side), scaled by the current morph. */
    private void fillSquare(GuiGraphics guiGraphics, int guideSize, int colour) {
        // At least one pixel, so even a zero-size band draws as a 2 by 2 square.
        int half = Math.max(1, toPixels(guideSize));
        fillRelative(guiGraphics, ARENA_X + ARENA_HALF - half, ARENA_Y + ARENA_HALF - half,
                half * 2, half * 2, colour);
    }

    /** Outlined square of a centred-square radius (half-side), scaled by the current morph. */
    private void outlineSquare(GuiGraphics guiGraphics, int guideSize, int colour) {
        // Outlines are clamped to between 1 and the arena half-side, so an oversized guide stays
        // on the arena's edge.
        int half = Math.clamp(toPixels(guideSize), 1, ARENA_HALF);
        int left = ARENA_X + ARENA_HALF - half;
        int top = ARENA_Y + ARENA_HALF - half;
        int span = half * 2;
        fillRelative(guiGraphics, left, top, span, 1, colour);
        fillRelative(guiGraphics, left, top + span - 1, span, 1, colour);
        fillRelative(guiGraphics, left, top, 1, span, colour);
        fillRelative(guiGraphics, left + span - 1, top, 1, span, colour);
    }

    /** Scales a 0-1000 target size to the arena's pixels (half-side radius), rounding to nearest. */
    private static int toPixels(int guideSize) {
        // Adding 500 rounds to nearest: 500 gives (18000 + 500) / 1000 = 18 pixels, and 1000 gives
        // 36, the full arena half-side.
        return (guideSize * ARENA_HALF + GrowingGuide.MAX_STONE / 2) / GrowingGuide.MAX_STONE;
    }

    private void fillRelative(GuiGraphics guiGraphics, int x, int y, int width, int height, int colour) {
        guiGraphics.fill(this.leftPos + x, this.topPos + y, this.leftPos + x + width, this.topPos + y + height, colour);
    }

    private float partialTickOfFrame() {
        // Falls back to 0 when there is no client instance.
        return minecraft == null ? 0F : minecraft.getTimer().getGameTimeDeltaPartialTick(false);
    }

    /** Draws the pending-result overlay over the result slot's item. */
    @Override
    protected void renderSlotContents(@NotNull GuiGraphics guiGraphics, @NotNull ItemStack stack,
                                      @NotNull Slot slot, @Nullable String countString) {
        super.renderSlotContents(guiGraphics, stack, slot, countString);
        if (slot.index == GemcutterMenu.RESULT_MENU_SLOT) {
            // The overlay is told whether the result can be taken yet.
            GhostItemOverlay.renderOverPendingResult(guiGraphics, slot, slot.mayPickup(minecraft.player));
        }
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // Tooltips are drawn after everything else so they sit on top.
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Clicks on the arena, with any button, are consumed and never reach the slots or widgets.
        if (isOverArena(mouseX, mouseY)) {
            beginHold();
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Any button released anywhere ends the hold, so dragging off the arena still cuts.
        if (holding) {
            releaseHold();
            return true;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    private boolean isOverArena(double mouseX, double mouseY) {
        return mouseX >= leftPos + ARENA_X && mouseX < leftPos + ARENA_X + ARENA_SIZE
                && mouseY >= topPos + ARENA_Y && mouseY < topPos + ARENA_Y + ARENA_SIZE;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == InputConstants.KEY_SPACE) {
            beginHold();
            // Space is consumed even when the hold is refused.
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean keyReleased(int keyCode, int scanCode, int modifiers) {
        if (keyCode == InputConstants.KEY_SPACE) {
            releaseHold();
        }
        // The release always reaches the default handling as well.
        return super.keyReleased(keyCode, scanCode, modifiers);
    }
}
