package net.solnomex.realmsofreverie.blocks.gemcutter;

import java.util.Locale;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * The gems a gemcutter can cut, and their per-gem difficulty numbers.
 */
public enum CuttableGem {

    /**
     * Arguments are cut item, strikes required, sweep ticks and first zone width. Diamond needs
     * the most strikes, with the shortest sweep and the narrowest first zone. Lapis lazuli is the
     * reverse.
     */
    DIAMOND(Items.DIAMOND, 4, 50, 260),
    EMERALD(Items.EMERALD, 4, 54, 280),
    QUARTZ(Items.QUARTZ, 3, 60, 320),
    AMETHYST(Items.AMETHYST_SHARD, 2, 68, 360),
    LAPIS_LAZULI(Items.LAPIS_LAZULI, 2, 76, 400);

    /**
     * The item a finished, non-flawless cut produces.
     */
    private final Item cutResult;

    /**
     * Strikes that must land in their zone to finish the cut.
     */
    private final int strikesRequired;

    /**
     * Ticks the marker takes for one sweep of the track.
     */
    private final int sweepTicks;

    /**
     * Zone width of the first strike; later strikes shave {@link #ZONE_WIDTH_LOST_PER_STRIKE}
     * off, until the floor takes over.
     */
    private final int firstZoneWidth;

    CuttableGem(Item cutResult, int strikesRequired, int sweepTicks, int firstZoneWidth) {
        this.cutResult = cutResult;
        this.strikesRequired = strikesRequired;
        this.sweepTicks = sweepTicks;
        this.firstZoneWidth = firstZoneWidth;
    }

    /** The item left on the output slot after a non-flawless cut. */
    public Item cutResult() {
        return this.cutResult;
    }

    /**
     * Must stay above 0, because the menu keeps this in a data slot where 0 means no cut is
     * running.
     */
    public int strikesRequired() {
        return this.strikesRequired;
    }

    public int sweepTicks() {
        return this.sweepTicks;
    }

    /**
     * The accepted zone width for the {@code strikeIndex}-th strike (0-based), clamped to
     * {@code [MINIMUM_ZONE_WIDTH, MAXIMUM_ZONE_WIDTH]} — later strikes get narrower zones.
     */
    public int zoneWidthForStrike(int strikeIndex) {
        // For diamond, strikes 0 to 3 give 260, 225, 190 and 155, and the last is raised to the
        // 170 floor. For lapis lazuli, strikes 0 and 1 give 400 and 365.
        return Math.clamp(this.firstZoneWidth - strikeIndex * ZONE_WIDTH_LOST_PER_STRIKE, MINIMUM_ZONE_WIDTH, MAXIMUM_ZONE_WIDTH);
    }

    /** Lower-case name, e.g. {@code quartz}. */
    public String gemName() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** Name of the raw item, e.g. {@code raw_quartz}. */
    public String rawItemName() {
        return "raw_" + gemName();
    }

    /** Name of the flawless item, e.g. {@code flawless_quartz}. */
    public String flawlessItemName() {
        return "flawless_" + gemName();
    }

    /**
     * Zone width removed for each strike already landed.
     */
    private static final int ZONE_WIDTH_LOST_PER_STRIKE = 35;

    /**
     * Narrowest a zone gets.
     */
    private static final int MINIMUM_ZONE_WIDTH = 170;

    /** Widest a zone gets. */
    private static final int MAXIMUM_ZONE_WIDTH = 600;
}
