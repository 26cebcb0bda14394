package net.solnomex.realmsofreverie.core.minigame.client;

import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * A piece of text that drifts upward from where it spawned and fades out as it climbs.
 *
 * <p>Each callout is stamped with the time it was born and derives everything it draws from
 * that single age, so it needs no per-frame bookkeeping: a strip keeps a list of them, calls
 * {@link #renderAll} each frame, and the expired ones drop out on their own. Motion is measured
 * in pixels.
 */
public record RisingCallout(Component text, int colour, int centreX, int startY, long bornAtMillis) {

    /** The default lifetime. */
    public static final long DEFAULT_LIFETIME_MILLIS = 800;
    /** The default rise, in pixels. */
    public static final int DEFAULT_RISE_PIXELS = 4;

    /** Floor the fade so a text never blinks out between being drawn and being culled. */
    private static final int MINIMUM_VISIBLE_ALPHA = 0x10;

    /** Creates a callout born at the current time. */
    public static RisingCallout now(Component text, int colour, int centreX, int startY) {
        return new RisingCallout(text, colour, centreX, startY, Util.getMillis());
    }

    /**
     * Drops the expired callouts and draws the rest in list order, so later entries sit on top.
     * Uses the default lifetime and rise.
     *
     * @param graphics  the gui graphics
     * @param font      the font the text is set in
     * @param callouts  the live callouts for a strip; mutated as expired entries are culled
     */
    public static void renderAll(GuiGraphics graphics, Font font, List<RisingCallout> callouts) {
        long now = Util.getMillis();
        // Culls with the same now that the draw uses, so no callout is drawn at or past its
        // lifetime. The list must be mutable.
        callouts.removeIf(callout -> callout.hasExpired(now, DEFAULT_LIFETIME_MILLIS));
        for (RisingCallout callout : callouts) {
            callout.render(graphics, font, now, DEFAULT_LIFETIME_MILLIS, DEFAULT_RISE_PIXELS);
        }
    }

    /** Whether this callout has finished rising and fading — and may be culled. */
    public boolean hasExpired(long now, long lifetimeMillis) {
        // Expiry starts at age equal to lifetime, so render only ever sees progress below 1 once
        // the caller has culled.
        return now - this.bornAtMillis >= lifetimeMillis;
    }

    /**
     * Draws the callout at its age: it climbs {@code risePixels} over {@code lifetimeMillis}
     * while it fades.
     *
     * @param graphics     the gui graphics
     * @param font         the font the text is set in
     * @param now          the current time, in millis
     * @param lifetimeMillis how long the callout lives
     * @param risePixels   how far it climbs before it has faded
     */
    public void render(GuiGraphics graphics, Font font, long now, long lifetimeMillis, int risePixels) {
        // The rise is linear in age; the fade is eased so the text stays solid early on.
        float progress = (float) (now - this.bornAtMillis) / lifetimeMillis;
        // Example: at half its life progress is 0.5, remaining 0.25 and alpha floor(255 × 0.75) =
        // 191. At 0.9 it drops to 48.
        float remaining = progress * progress;
        int alpha = Math.max(MINIMUM_VISIBLE_ALPHA, Mth.floor(255 * (1.0F - remaining)));
        // Example: a 5-pixel rise over 1800 ms at 900 ms gives round(2.5) = 3, so the text sits 3
        // pixels above startY.
        int y = this.startY - Math.round(progress * risePixels);

        // The colour is cut to its low 24 bits so that the fade alpha replaces any alpha the
        // colour carried.
        graphics.drawCenteredString(font, this.text, this.centreX, y, (alpha << 24) | (this.colour & 0xFFFFFF));
    }
}
