/*
 * Client screen for the smithing anvil: it draws a bevelled panel, item slots and a timing bar
 * from the menu's synced data, and turns clicks and select-key presses into menu button messages.
 * On each container tick, containerTick compares the strike counters with the previous tick's
 * copies to spawn callouts and a short band flash, and refreshes the forge button. On each frame,
 * renderBg draws the bar, the flash and the pips, and records the marker position it drew; strike
 * sends that recorded position as the button id. Text is drawn in renderLabels at panel-relative
 * positions, while the hover tooltip is checked in render against screen positions.
 */
package net.solnomex.realmsofreverie.feature.smithing.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.navigation.CommonInputs;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.solnomex.realmsofreverie.core.minigame.SweepingMarker;
import net.solnomex.realmsofreverie.core.minigame.client.GhostItemOverlay;
import net.solnomex.realmsofreverie.core.minigame.client.ResultQualityCallout;
import net.solnomex.realmsofreverie.core.minigame.client.RisingCallout;
import net.solnomex.realmsofreverie.feature.smithing.SmithingAnvilMenu;
import net.solnomex.realmsofreverie.feature.smithing.SmithingAttributes;
import net.solnomex.realmsofreverie.feature.smithing.SmithingConfigs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SmithingAnvilScreen extends AbstractContainerScreen<SmithingAnvilMenu> {

    // Menu data indices of the perfect, great, good and miss strike counters.
    private static final int[] STRIKE_COUNTERS = {SmithingAnvilMenu.DATA_PERFECT_STRIKES, SmithingAnvilMenu.DATA_GREAT_STRIKES,
            SmithingAnvilMenu.DATA_GOOD_STRIKES, SmithingAnvilMenu.DATA_MISSES};
    /**
     * Parallel to STRIKE_COUNTERS: index 0 to 3 is the band number used by strikeColour, the flash
     * switch and the callout translation key, so the order of both arrays must match.
     */
    private static final String[] STRIKE_KEYS = {"perfect", "great", "good", "miss"};

    private static final int PANEL_WIDTH = 176;
    private static final int PANEL_HEIGHT = 186;
    private static final int INVENTORY_LABEL_Y = 94;

    private static final int PANEL_EDGE_DARK = 0xFF555555;
    private static final int PANEL_EDGE_LIGHT = 0xFFFFFFFF;
    private static final int PANEL_BODY = 0xFFC6C6C6;
    private static final int SLOT_SHADOW = 0xFF373737;
    private static final int SLOT_HIGHLIGHT = 0xFFFFFFFF;
    private static final int SLOT_FACE = 0xFF8B8B8B;

    private static final int TRACK_COLOUR = SLOT_SHADOW;
    private static final int TRACK_EDGE_COLOUR = SLOT_FACE;
    private static final int GOOD_COLOUR = 0xFF8C5A2B;
    private static final int GREAT_COLOUR = 0xFFD9822B;
    private static final int PERFECT_COLOUR = 0xFFFFE066;
    private static final int MARKER_COLOUR = 0xFFFFFFFF;
    private static final int PIP_EMPTY_COLOUR = SLOT_FACE;
    private static final int MISS_COLOUR = 0xFFC03028;
    private static final int NOTE_COLOUR = 0xFFA0A0A0;

    private static final int BAR_X = 8;
    private static final int BAR_Y = 75;
    private static final int BAR_WIDTH = 160;
    private static final int BAR_HEIGHT = 12;
    private static final int MARKER_WIDTH = 2;
    private static final int BAR_CLICK_MARGIN = 3;

    private static final int STRIKE_PIP_Y = 90;
    private static final int PIP_SIZE = 4;
    private static final int PIP_SPACING = 7;

    private static final int BAR_TEXT_Y = 77;
    private static final int BUTTON_X = 100;
    private static final int BUTTON_Y = 56;
    private static final int BUTTON_WIDTH = 68;
    private static final int BUTTON_HEIGHT = 14;

    private static final int CALLOUT_START_Y = 66;

    /**
     * Lower bound for the flash and burst alpha, so a fading effect stays faintly drawn until its
     * lifetime ends instead of reaching zero.
     */
    private static final int MINIMUM_VISIBLE_ALPHA = 0x10;
    /**
     * The flash lasts 280 ms. Over that time its alpha falls linearly from 210 towards the
     * minimum, and the perfect burst lines move out by up to 9 pixels.
     */
    private static final long FLASH_LIFETIME_MILLIS = 280;
    private static final int FLASH_PEAK_ALPHA = 210;
    private static final int PERFECT_BURST_PIXELS = 9;

    /**
     * Zone geometry in track units as it stood on the tick before a strike registered, plus the
     * band index 0 to 3 that was hit.
     */
    private record StruckZone(int start, int width, int perfectHalf, int greatHalf, int band) {}

    /**
     * Kept until FLASH_LIFETIME_MILLIS have passed since bornAtMillis, then cleared by
     * renderBandFlash.
     */
    private record BandFlash(StruckZone zone, long bornAtMillis) {}

    /**
     * Callouts added by announceStrike, one per counter rise, and drawn each frame by
     * RisingCallout.renderAll.
     */
    private final List<RisingCallout> callouts = new ArrayList<>();
    /**
     * Panel-relative position, because it is drawn from renderLabels, where coordinates start at
     * the panel corner.
     */
    private final ResultQualityCallout qualityCallout = new ResultQualityCallout(132, 25);
    private BandFlash bandFlash;
    /**
     * Zone values from the end of the previous tick. announceStrike reads them before trackStrikes
     * overwrites them, so the flash shows the zone as it stood before this tick's update.
     */
    private int zoneStartLastTick;
    private int zoneWidthLastTick;
    private int perfectHalfLastTick;
    private int greatHalfLastTick;
    /**
     * Counter values from the previous tick. They start at zero, so on the first tick after
     * opening, any counter already above zero is announced once.
     */
    private final int[] lastSeenCounts = new int[STRIKE_COUNTERS.length];
    private Button forgeButton;
    /**
     * Set on the first select-key press and cleared on release, so key repeat while the key is
     * held gives only one strike.
     */
    private boolean strikeKeyHeld;
    /**
     * The marker position that was last drawn, sent as the strike position so a strike matches what
     * the player saw on screen.
     */
    private int lastDrawnMarkerPosition;

    /**
     * The panel size is set here so that the base init, which centres the panel using imageWidth
     * and imageHeight, places a 176 by 186 panel.
     */
    public SmithingAnvilScreen(SmithingAnvilMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = PANEL_WIDTH;
        this.imageHeight = PANEL_HEIGHT;
        this.inventoryLabelY = INVENTORY_LABEL_Y;
    }

    @Override
    protected void init() {
        super.init();
        // The button is recreated whenever init runs. Its bounds are offset by leftPos and topPos
        // because widgets use screen coordinates.
        this.forgeButton = this.addRenderableWidget(Button.builder(this.forgeLabel(), button -> this.pressForgeButton())
                .bounds(this.leftPos + BUTTON_X, this.topPos + BUTTON_Y, BUTTON_WIDTH, BUTTON_HEIGHT)
                .build());
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // While idle, the stored marker position is held at 0. A strike made in a new forge before
        // the bar is drawn again therefore sends 0 rather than the last position of an earlier
        // run.
        if (!this.menu.isForging()) {
            this.lastDrawnMarkerPosition = 0;
        }

        this.trackStrikes();

        // Tells the quality callout, each tick, whether the run is complete and what sits in the
        // result slot.
        this.qualityCallout.track(this.menu.state() == SmithingAnvilMenu.STATE_COMPLETE, this.menu.slots.get(SmithingAnvilMenu.RESULT_MENU_SLOT).getItem());

        // One button both starts and abandons, so it stays active while forging even when
        // canStartForging is false.
        this.forgeButton.active = this.menu.canStartForging() || this.menu.isForging();
        this.forgeButton.setMessage(this.forgeLabel());
    }

    /**
     * A counter rise of any size gives one announcement for that band, while a fall, such as a
     * reset, only updates the stored copy. If several counters rise in one tick, each adds a
     * callout and the last one replaces bandFlash.
     */
    private void trackStrikes() {
        for (int index = 0; index < STRIKE_COUNTERS.length; index++) {
            int current = this.menu.get(STRIKE_COUNTERS[index]);
            if (current > this.lastSeenCounts[index]) {
                this.announceStrike(index);
            }
            this.lastSeenCounts[index] = current;
        }
        // Refreshed after the loop, so any announcement above used the previous tick's zone.
        this.zoneStartLastTick = this.menu.get(SmithingAnvilMenu.DATA_ZONE_START);
        this.zoneWidthLastTick = this.menu.get(SmithingAnvilMenu.DATA_ZONE_WIDTH);
        this.perfectHalfLastTick = this.menu.perfectBandHalfWidth(this.zoneWidthLastTick);
        this.greatHalfLastTick = this.menu.greatBandHalfWidth(this.zoneWidthLastTick);
    }

    /**
     * Builds the flash from the previous tick's zone and adds a rising callout over the zone
     * centre, in the band's colour.
     */
    private void announceStrike(int band) {
        StruckZone struck = new StruckZone(
                this.zoneStartLastTick, this.zoneWidthLastTick,
                this.perfectHalfLastTick, this.greatHalfLastTick, band);
        this.bandFlash = new BandFlash(struck, Util.getMillis());
        this.callouts.add(RisingCallout.now(
                Component.translatable("screen.realmsofreverie.smithing_anvil.strike." + STRIKE_KEYS[band]),
                strikeColour(band),
                this.calloutCentre(struck),
                CALLOUT_START_Y));
    }

    // Clamped so the callout stays away from the panel edges.
    private int calloutCentre(StruckZone struck) {
        // With a track length of 1000, a zone starting at 0 with width 40 has centre 20. That maps
        // to pixel 3, giving 11, and the clamp raises it to 28.
        int centre = BAR_X + toPixels(struck.start() + struck.width() / 2);
        return Math.clamp(centre, 28, 148);
    }

    /**
     * Indexes 0 to 2 are the scoring bands; 3 and any other value use the miss colour.
     */
    private static int strikeColour(int index) {
        return switch (index) {
            case 0 -> PERFECT_COLOUR;
            case 1 -> GREAT_COLOUR;
            case 2 -> GOOD_COLOUR;
            default -> MISS_COLOUR;
        };
    }

    private Component forgeLabel() {
        return Component.translatable(this.menu.isForging()
                ? "screen.realmsofreverie.smithing_anvil.abandon"
                : "screen.realmsofreverie.smithing_anvil.forge");
    }

    private void pressForgeButton() {
        if (this.menu.isForging()) {
            this.sendMenuButton(SmithingAnvilMenu.ABANDON_BUTTON_ID);
        } else if (this.menu.canStartForging()) {
            this.sendMenuButton(SmithingAnvilMenu.FORGE_BUTTON_ID);
        }
    }

    /**
     * When idle, the select key acts like the forge button, but while forging it strikes instead
     * of abandoning, so a key press never abandons a run.
     */
    private void pressStrikeKey() {
        if (this.menu.isForging()) {
            this.strike();
        } else if (this.menu.canStartForging()) {
            this.sendMenuButton(SmithingAnvilMenu.FORGE_BUTTON_ID);
        }
    }

    /**
     * Skipped without a client or game mode; otherwise the id reaches the server through the
     * container button click.
     */
    private void sendMenuButton(int buttonId) {
        if (this.minecraft != null && this.minecraft.gameMode != null) {
            this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, buttonId);
        }
    }

    @Override
    protected void renderSlotContents(@NotNull GuiGraphics guiGraphics, @NotNull ItemStack stack, @NotNull Slot slot, @Nullable String countString) {
        super.renderSlotContents(guiGraphics, stack, slot, countString);
        // Only the result slot gets the overlay, and whether the player may take the item is
        // passed to it.
        if (slot.index == SmithingAnvilMenu.RESULT_MENU_SLOT) {
            GhostItemOverlay.renderOverPendingResult(guiGraphics, slot, slot.mayPickup(this.minecraft.player));
        }
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // The breakdown tooltip is drawn after the item tooltip, so it lies on top when both
        // appear.
        this.renderTooltip(guiGraphics, mouseX, mouseY);
        this.renderSkillLevelBreakdownIfHovered(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Later fills cover earlier ones, so the panel goes first and everything else is drawn
        // over it.
        this.drawPanel(guiGraphics);

        for (int row = 0; row < SmithingAnvilMenu.GRID_HEIGHT; row++) {
            for (int column = 0; column < SmithingAnvilMenu.GRID_WIDTH; column++) {
                // Slots sit on an 18-pixel pitch from the menu's grid origin.
                this.drawSlot(guiGraphics, SmithingAnvilMenu.GRID_X + column * 18, SmithingAnvilMenu.GRID_Y + row * 18);
            }
        }
        this.drawSlot(guiGraphics, SmithingAnvilMenu.HAMMER_X, SmithingAnvilMenu.HAMMER_Y);
        this.drawSlot(guiGraphics, SmithingAnvilMenu.RESULT_X, SmithingAnvilMenu.RESULT_Y);

        // Player inventory and hotbar slots.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Three rows of nine start 8 pixels in from the panel edge, with the hotbar row at
                // HOTBAR_Y.
                this.drawSlot(guiGraphics, 8 + column * 18, SmithingAnvilMenu.PLAYER_INVENTORY_Y + row * 18);
            }
        }
        for (int column = 0; column < 9; column++) {
            this.drawSlot(guiGraphics, 8 + column * 18, SmithingAnvilMenu.HOTBAR_Y);
        }

        // The flash comes after the bar so it tints the bands, and the pips go last.
        this.renderStrikeBar(guiGraphics);
        this.renderBandFlash(guiGraphics);
        this.renderStrikePips(guiGraphics);
    }

    @Override
    protected void renderLabels(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Coordinates here are panel-relative, since the base screen translates by leftPos and
        // topPos before calling renderLabels.
        super.renderLabels(guiGraphics, mouseX, mouseY);
        // The rating, the hammer hint and the skill level share BAR_TEXT_Y; isShowingSkillLevel
        // suppresses the skill level whenever either of the others can show.
        this.renderOverallRating(guiGraphics);
        RisingCallout.renderAll(guiGraphics, this.font, this.callouts);
        this.qualityCallout.render(guiGraphics, this.font);

        if (this.menu.awaitingHammer()) {
            Component hint = Component.translatable("screen.realmsofreverie.smithing_anvil.needs_hammer");
            guiGraphics.drawCenteredString(this.font, hint, BAR_X + BAR_WIDTH / 2, BAR_TEXT_Y, MISS_COLOUR);
        }

        this.renderSkillLevelWhileIdle(guiGraphics);

        // Shown right-aligned 8 pixels from the panel's right edge, one line below the title, once
        // the state is not idle and at least one miss exists.
        int misses = this.menu.get(SmithingAnvilMenu.DATA_MISSES);
        if (this.menu.state() != SmithingAnvilMenu.STATE_IDLE && misses > 0) {
            Component missText = Component.translatable("screen.realmsofreverie.smithing_anvil.misses", misses);
            guiGraphics.drawString(this.font, missText,
                    this.imageWidth - 8 - this.font.width(missText),
                    this.titleLabelY + this.font.lineHeight + 1, MISS_COLOUR, false);
        }
    }

    /**
     * The dark outline, light rim and grey body are nested. The last two fills redraw a 2-pixel
     * strip dark along the right and bottom, giving a raised bevel.
     */
    private void drawPanel(GuiGraphics guiGraphics) {
        this.fillRelative(guiGraphics, 0, 0, this.imageWidth, this.imageHeight, PANEL_EDGE_DARK);
        this.fillRelative(guiGraphics, 1, 1, this.imageWidth - 2, this.imageHeight - 2, PANEL_EDGE_LIGHT);
        this.fillRelative(guiGraphics, 3, 3, this.imageWidth - 6, this.imageHeight - 6, PANEL_BODY);
        this.fillRelative(guiGraphics, this.imageWidth - 3, 3, 2, this.imageHeight - 3, PANEL_EDGE_DARK);
        this.fillRelative(guiGraphics, 3, this.imageHeight - 3, this.imageWidth - 3, 2, PANEL_EDGE_DARK);
    }

    /**
     * The 18-pixel shadow shows one pixel on the top and left, the 17-pixel highlight shows one
     * pixel on the bottom and right, and the 16-pixel face fills the rest, giving a sunken look.
     */
    private void drawSlot(GuiGraphics guiGraphics, int x, int y) {
        this.fillRelative(guiGraphics, x - 1, y - 1, 18, 18, SLOT_SHADOW);
        this.fillRelative(guiGraphics, x, y, 17, 17, SLOT_HIGHLIGHT);
        this.fillRelative(guiGraphics, x, y, 16, 16, SLOT_FACE);
    }

    private void renderStrikeBar(GuiGraphics guiGraphics) {
        this.fillRelative(guiGraphics, BAR_X - 1, BAR_Y - 1, BAR_WIDTH + 2, BAR_HEIGHT + 2, TRACK_EDGE_COLOUR);
        this.fillRelative(guiGraphics, BAR_X, BAR_Y, BAR_WIDTH, BAR_HEIGHT, TRACK_COLOUR);

        // The empty track is always drawn. Zone bands and the marker are drawn only while forging,
        // and lastDrawnMarkerPosition is left unchanged otherwise.
        if (!this.menu.isForging()) {
            return;
        }

        int zoneStart = this.menu.get(SmithingAnvilMenu.DATA_ZONE_START);
        int zoneWidth = this.menu.get(SmithingAnvilMenu.DATA_ZONE_WIDTH);
        int centre = zoneStart + zoneWidth / 2;
        int greatHalf = this.menu.greatBandHalfWidth(zoneWidth);
        int perfectHalf = this.menu.perfectBandHalfWidth(zoneWidth);

        // The widest band is drawn first so the great and perfect bands paint over its middle;
        // each band is centred on the zone centre using the menu's half widths.
        this.fillBetween(guiGraphics, zoneStart, zoneStart + zoneWidth, GOOD_COLOUR);
        this.fillBetween(guiGraphics, centre - greatHalf, centre + greatHalf, GREAT_COLOUR);
        this.fillBetween(guiGraphics, centre - perfectHalf, centre + perfectHalf, PERFECT_COLOUR);

        // The position interpolated for this frame is stored before drawing, so strike sends
        // exactly the drawn value.
        this.lastDrawnMarkerPosition = this.menu.currentMarkerPosition(this.partialTickOfFrame());
        this.renderMarker(guiGraphics, this.lastDrawnMarkerPosition);
    }

    // The skill level is only shown while the bar area is not in use: not forging, no finished
    // result and no hammer being waited on.
    private boolean isShowingSkillLevel() {
        return !this.menu.isForging()
                && this.menu.state() != SmithingAnvilMenu.STATE_COMPLETE
                && !this.menu.awaitingHammer();
    }

    // Names the configured smithing skill.
    private Component skillName() {
        return Component.translatable("pmmo." + SmithingConfigs.SKILL.get());
    }

    private double skillLevel() {
        // The menu syncs the level as an integer in hundredths, so 1234 becomes 12.34.
        return this.menu.get(SmithingAnvilMenu.DATA_SKILL_LEVEL_HUNDREDTHS) / 100.0;
    }

    // Read from the local player's attribute.
    private double forgeQualityBonus() {
        // Zero when there is no client or player.
        return this.minecraft == null || this.minecraft.player == null
                ? 0
                : this.minecraft.player.getAttributeValue(SmithingAttributes.FORGE_QUALITY);
    }

    private Component effectiveLevelLabel() {
        return Component.translatable("screen.realmsofreverie.smithing_anvil.level",
                this.skillName(), twoDecimals(this.skillLevel() + this.forgeQualityBonus()));
    }

    private static String twoDecimals(double value) {
        // Locale.ROOT keeps a dot as the decimal separator whatever the player's locale.
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private void renderSkillLevelWhileIdle(GuiGraphics guiGraphics) {
        if (this.isShowingSkillLevel()) {
            guiGraphics.drawCenteredString(this.font, this.effectiveLevelLabel(),
                    BAR_X + BAR_WIDTH / 2, BAR_TEXT_Y, NOTE_COLOUR);
        }
    }

    // The label shows the total; hovering it lists the parts behind it.
    private void renderSkillLevelBreakdownIfHovered(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (!this.isShowingSkillLevel()) {
            return;
        }
        // The hit box rebuilds the centred label's bounds in screen coordinates, because render
        // works outside the panel translation. For example, a label 60 pixels wide starts at
        // leftPos + 8 + 80 - 30 = leftPos + 58.
        int labelWidth = this.font.width(this.effectiveLevelLabel());
        int labelLeft = this.leftPos + BAR_X + BAR_WIDTH / 2 - labelWidth / 2;
        int labelTop = this.topPos + BAR_TEXT_Y;
        boolean hovered = mouseX >= labelLeft && mouseX < labelLeft + labelWidth
                && mouseY >= labelTop && mouseY < labelTop + this.font.lineHeight;
        if (!hovered) {
            return;
        }

        List<Component> breakdown = new ArrayList<>();
        breakdown.add(Component.translatable("screen.realmsofreverie.smithing_anvil.level",
                this.skillName(), twoDecimals(this.skillLevel())));
        // The bonus line is listed only when the bonus is positive.
        if (this.forgeQualityBonus() > 0) {
            breakdown.add(Component.translatable("screen.realmsofreverie.smithing_anvil.level_from_forge_quality",
                    twoDecimals(this.forgeQualityBonus())));
        }
        guiGraphics.renderComponentTooltip(this.font, breakdown, mouseX, mouseY);
    }

    private void renderOverallRating(GuiGraphics guiGraphics) {
        if (this.menu.state() != SmithingAnvilMenu.STATE_COMPLETE) {
            return;
        }
        // Any band other than OVERALL_BAD_BAND is used directly as an index into STRIKE_KEYS and
        // strikeColour.
        int band = this.menu.overallStrikeBand();
        boolean bad = band == SmithingAnvilMenu.OVERALL_BAD_BAND;
        Component rating = Component.translatable(bad
                ? "screen.realmsofreverie.smithing_anvil.rating.bad"
                : "screen.realmsofreverie.smithing_anvil.strike." + STRIKE_KEYS[band]);
        guiGraphics.drawCenteredString(this.font, rating, BAR_X + BAR_WIDTH / 2, BAR_TEXT_Y,
                bad ? MISS_COLOUR : strikeColour(band));
    }

    private void renderBandFlash(GuiGraphics guiGraphics) {
        if (this.bandFlash == null) {
            return;
        }
        // Age is measured in milliseconds rather than ticks, so the flash fades smoothly between
        // ticks; once it reaches the lifetime, the flash is dropped.
        long age = Util.getMillis() - this.bandFlash.bornAtMillis();
        if (age >= FLASH_LIFETIME_MILLIS) {
            this.bandFlash = null;
            return;
        }

        StruckZone struck = this.bandFlash.zone();
        // A zone of zero or negative width has nothing to tint.
        if (struck.width() <= 0) {
            return;
        }
        // fade runs from 1 down to 0. At 140 ms it is 0.5, giving alpha floor(0.5 * 210) = 105;
        // near the end, the alpha stops at the 0x10 floor.
        float fade = 1.0F - (float) age / FLASH_LIFETIME_MILLIS;
        int alpha = Math.max(MINIMUM_VISIBLE_ALPHA, Mth.floor(fade * FLASH_PEAK_ALPHA)) << 24;

        int centre = struck.start() + struck.width() / 2;
        int perfectHalf = struck.perfectHalf();
        int greatHalf = struck.greatHalf();
        int zoneHalf = struck.width() / 2;

        // Each band tints only the part of the zone it owns. Perfect tints the centre, great the
        // two strips between the perfect and great half widths, good the strips outside great, and
        // a miss the whole zone in the miss red.
        switch (struck.band()) {
            case 0 -> {
                this.fillBetween(guiGraphics, centre - perfectHalf, centre + perfectHalf, alpha | 0x00FFFFFF);
                this.renderPerfectBurst(guiGraphics, centre, perfectHalf, fade);
            }
            case 1 -> {
                this.fillBetween(guiGraphics, centre - greatHalf, centre - perfectHalf, alpha | 0x00FFFFFF);
                this.fillBetween(guiGraphics, centre + perfectHalf, centre + greatHalf, alpha | 0x00FFFFFF);
            }
            case 2 -> {
                this.fillBetween(guiGraphics, centre - zoneHalf, centre - greatHalf, alpha | 0x00FFFFFF);
                this.fillBetween(guiGraphics, centre + greatHalf, centre + zoneHalf, alpha | 0x00FFFFFF);
            }
            default -> this.fillBetween(guiGraphics, centre - zoneHalf, centre + zoneHalf, alpha | 0x00C03028);
        }
    }

    private void renderPerfectBurst(GuiGraphics guiGraphics, int centre, int perfectHalf, float fade) {
        // The burst grows as fade drops. At fade 0.5 it is round(4.5) = 5 pixels, with alpha
        // floor(0.5 * 180) = 90.
        int burst = Math.round((1.0F - fade) * PERFECT_BURST_PIXELS);
        int left = BAR_X + toPixels(Math.max(0, centre - perfectHalf)) - burst;
        int right = BAR_X + toPixels(Math.min(SweepingMarker.TRACK_LENGTH, centre + perfectHalf)) + burst;
        int colour = (Math.max(MINIMUM_VISIBLE_ALPHA, Mth.floor(fade * 0xB4)) << 24) | 0x00FFE066;
        // Two one-pixel lines, above and below the bar, move outward by burst pixels and widen by
        // burst on each side.
        this.fillRelative(guiGraphics, left, BAR_Y - 1 - burst, right - left, 1, colour);
        this.fillRelative(guiGraphics, left, BAR_Y + BAR_HEIGHT + burst, right - left, 1, colour);
    }

    private void renderMarker(GuiGraphics guiGraphics, int trackPosition) {
        // Integer fills alone would make the marker jump from pixel to pixel; the pose translation adds
        // the fractional part of the position so the marker moves smoothly.
        float centre = (float) trackPosition * BAR_WIDTH / SweepingMarker.TRACK_LENGTH;
        // The 2-pixel marker is kept inside the bar. A centre of 80.4 gives x 79.4, which is
        // filled at pixel 79 and shifted by 0.4 through the translation.
        float x = Math.clamp(centre - MARKER_WIDTH / 2.0F, 0, BAR_WIDTH - MARKER_WIDTH);
        float subPixel = x - (float) Math.floor(x);
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(subPixel, 0, 0);
        // The marker overhangs the bar by 2 pixels above and below.
        this.fillRelative(guiGraphics, BAR_X + (int) x, BAR_Y - 2, MARKER_WIDTH, BAR_HEIGHT + 4, MARKER_COLOUR);
        guiGraphics.pose().popPose();
    }

    private void renderStrikePips(GuiGraphics guiGraphics) {
        int required = this.menu.get(SmithingAnvilMenu.DATA_STRIKES_REQUIRED);
        // No pips are drawn when no strike count is set, and none once the run is complete.
        if (required <= 0 || this.menu.state() == SmithingAnvilMenu.STATE_COMPLETE) {
            return;
        }
        int perfect = this.menu.get(SmithingAnvilMenu.DATA_PERFECT_STRIKES);
        int great = this.menu.get(SmithingAnvilMenu.DATA_GREAT_STRIKES);
        int good = this.menu.get(SmithingAnvilMenu.DATA_GOOD_STRIKES);

        // Pips shrink for large counts. 5 required gives spacing 7 and size 4, a row 4 * 7 + 4 =
        // 32 pixels wide starting at 8 + 64 = 72; 40 required gives spacing 4 and size 3, starting
        // at 8. The size stays one below the spacing to keep a gap.
        int spacing = Math.min(PIP_SPACING, BAR_WIDTH / required);
        int size = Math.min(PIP_SIZE, spacing - 1);
        int firstPipX = BAR_X + (BAR_WIDTH - (required * spacing - (spacing - size))) / 2;
        for (int pip = 0; pip < required; pip++) {
            // Pips fill left to right by band, perfect first. Misses fill no pip, so pips beyond
            // the scored strikes stay empty.
            int colour = pip < perfect ? PERFECT_COLOUR
                    : pip < perfect + great ? GREAT_COLOUR
                    : pip < perfect + great + good ? GOOD_COLOUR
                    : PIP_EMPTY_COLOUR;
            this.fillRelative(guiGraphics, firstPipX + pip * spacing, STRIKE_PIP_Y, size, size, colour);
        }
    }

    /**
     * All panel drawing goes through here, which converts panel-relative coordinates to screen
     * coordinates.
     */
    private void fillRelative(GuiGraphics guiGraphics, int x, int y, int width, int height, int colour) {
        guiGraphics.fill(this.leftPos + x, this.topPos + y, this.leftPos + x + width, this.topPos + y + height, colour);
    }

    /**
     * Positions are clamped to the track before conversion, and the fill is at least one pixel
     * wide. A band that rounds to zero width, or has trackTo below trackFrom, therefore still
     * shows as one column.
     */
    private void fillBetween(GuiGraphics guiGraphics, int trackFrom, int trackTo, int colour) {
        int left = toPixels(Math.max(0, trackFrom));
        int right = Math.max(left + 1, toPixels(Math.min(SweepingMarker.TRACK_LENGTH, trackTo)));
        this.fillRelative(guiGraphics, BAR_X + left, BAR_Y, right - left, BAR_HEIGHT, colour);
    }

    // Converts a 0..1000 track position to a rounded pixel offset along the bar.
    private static int toPixels(int trackPosition) {
        // Adding 500 before dividing rounds half up. With a track length of 1000, position 3 gives
        // 980 / 1000 = 0 and position 4 gives 1140 / 1000 = 1.
        return (trackPosition * BAR_WIDTH + 500) / SweepingMarker.TRACK_LENGTH;
    }

    private void strike() {
        // Needs an active run and a hammer; the marker position itself is sent as the menu button
        // id.
        if (!this.menu.isForging() || !this.menu.hasHammer()) {
            return;
        }
        this.sendMenuButton(this.lastDrawnMarkerPosition);
    }

    private float partialTickOfFrame() {
        // Zero when there is no client.
        return this.minecraft == null ? 0 : this.minecraft.getTimer().getGameTimeDeltaPartialTick(false);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Any mouse button over the bar, including 3 pixels above and below it, strikes and
        // consumes the click, even when strike returns early for lack of a hammer.
        if (this.menu.isForging() && this.isOverStrikeBar(mouseX, mouseY)) {
            this.strike();
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Only keys that CommonInputs treats as select are handled here. They are consumed, so
        // super does not also act on them.
        if (CommonInputs.selected(keyCode)) {
            if (!this.strikeKeyHeld) {
                this.strikeKeyHeld = true;
                this.pressStrikeKey();
            }
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean keyReleased(int keyCode, int scanCode, int modifiers) {
        if (CommonInputs.selected(keyCode)) {
            // The release is still passed to super.
            this.strikeKeyHeld = false;
        }
        return super.keyReleased(keyCode, scanCode, modifiers);
    }

    private boolean isOverStrikeBar(double mouseX, double mouseY) {
        // The horizontal range matches the bar exactly; only the vertical range gets the click
        // margin.
        return mouseX >= this.leftPos + BAR_X && mouseX < this.leftPos + BAR_X + BAR_WIDTH
                && mouseY >= this.topPos + BAR_Y - BAR_CLICK_MARGIN
                && mouseY < this.topPos + BAR_Y + BAR_HEIGHT + BAR_CLICK_MARGIN;
    }
}
