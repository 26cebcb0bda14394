package net.solnomex.realmsofreverie.core.minigame.client;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.solnomex.quality_api.api.Qualities;

/**
 * Pops the finished piece's quality above a minigame strip. The widget feeds it the centre of
 * its work area and the height the callout starts rising from.
 *
 * <p>The quality name is shown in its own colour. The callout fires once per piece: a result
 * with a quality raises it, a cleared result re-arms it. A piece without a quality stays silent.
 */
public final class ResultQualityCallout {

    /** How long the quality name stays on screen. */
    private static final long LIFETIME_MILLIS = 1800;
    /** How far, in pixels, the quality name has risen by the time it has faded. */
    private static final int RISE_PIXELS = 5;
    /** The colour to fall back on if the quality can't be looked up. */
    private static final int FALLBACK_COLOUR = 0xFFFFFF;

    private final int anchorX;
    private final int anchorBottom;

    private RisingCallout callout;
    /**
     * Set once the callout has been raised for the piece now in the slot. It stops track from
     * restarting the callout every frame while the piece waits to be collected.
     */
    private boolean announced;

    /**
     * @param anchorX      the centre of the strip, in screen pixels
     * @param anchorBottom the screen y the callout starts rising from
     */
    public ResultQualityCallout(int anchorX, int anchorBottom) {
        this.anchorX = anchorX;
        this.anchorBottom = anchorBottom;
    }

    /**
     * Watches the result slot and, once a piece with a quality is ready, raises the callout from
     * the quality on it. Call each frame before drawing; a cleared slot re-arms it for the next.
     *
     * @param hasResult whether the strip has finished with a piece to collect
     * @param result    the piece in the result slot, or empty
     */
    public void track(boolean hasResult, ItemStack result) {
        if (!hasResult) {
            // Empty again: arm it for whatever is made next.
            this.announced = false;
            return;
        }
        // Without this check, each frame would make a fresh callout born at the current time, so
        // it would never rise or fade.
        if (this.announced) {
            return;
        }

        // No quality means no callout.
        Qualities.getId(result).ifPresent(qualityId -> {
            // An id with no registered quality still gets a callout, drawn in the fallback colour.
            int colour = Qualities.get(qualityId)
                    .map(quality -> quality.color().getValue())
                    .orElse(FALLBACK_COLOUR);
            this.callout = RisingCallout.now(Component.literal(Qualities.displayName(qualityId).getString()), colour,
                    this.anchorX, this.anchorBottom);
            // Set only when the piece carries a quality. A result without one stays unannounced
            // and is checked again every frame until the slot clears.
            this.announced = true;
        });
    }

    /**
     * Draws the callout, dropping it once it has finished rising and fading. Call each frame last,
     * so it sits over everything else on the strip.
     *
     * @param graphics the gui graphics
     * @param font     the font the quality name is set in
     */
    public void render(GuiGraphics graphics, Font font) {
        if (this.callout == null) {
            return;
        }
        long now = Util.getMillis();
        if (this.callout.hasExpired(now, LIFETIME_MILLIS)) {
            // Dropping the callout does not re-arm it. announced stays true until the slot
            // empties, so the same piece never pops twice.
            this.callout = null;
            return;
        }
        this.callout.render(graphics, font, now, LIFETIME_MILLIS, RISE_PIXELS);
    }
}
