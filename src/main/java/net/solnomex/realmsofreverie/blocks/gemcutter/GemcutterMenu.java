package net.solnomex.realmsofreverie.blocks.gemcutter;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.solnomex.realmsofreverie.core.minigame.SweepingMarker;
import net.solnomex.realmsofreverie.registry.BlockRegistry;
import net.solnomex.realmsofreverie.registry.ItemRegistry;
import net.solnomex.realmsofreverie.registry.MenuRegistry;

import org.jetbrains.annotations.NotNull;

/**
 * One raw gem goes in the top; strike it as the marker sweeps its zone and the rhythm ends
 * in a cut gem or dust.
 *
 * <p>The server owns the data slots and judges each strike, which the client sends as
 * {@code clickMenuButton(…, markerPosition)}. Only a cut you have actually thrown a strike at
 * costs the gem when the menu is closed — opening it and walking away is free.
 */
public class GemcutterMenu extends AbstractContainerMenu {

    /**
     * Length of the marker track; positions run from 0 to this value.
     */
    public static final int TRACK_LENGTH = 1000;

    /** Data slot indices; the screen reads the zone and sweep time through these. */
    public static final int DATA_ZONE_START = 0;
    public static final int DATA_ZONE_WIDTH = 1;
    public static final int DATA_SWEEP_TICKS = 2;
    public static final int DATA_STRIKES_LANDED = 3;
    /** 0 when idle, otherwise the strikes the current cut needs. */
    public static final int DATA_STRIKES_REQUIRED = 4;
    /**
     * 1 while every strike has landed in the centre of its zone; cleared by a miss or an
     * off-centre hit.
     */
    public static final int DATA_ALL_PERFECT = 5;

    public static final int DATA_MISSES = 6;

    /**
     * Must be one more than the highest DATA_ index, which is 6.
     */
    private static final int DATA_SIZE = 7;

    /**
     * Chance that the gem shatters on the first, second, and third or later miss.
     */
    private static final float[] SHATTER_CHANCE_BY_MISS = { 0.6f, 0.8f, 1.0f };
    /**
     * Equals 3 only because the table's last entry is 1.0. Misses beyond the table reuse that
     * entry.
     */
    public static final int MISSES_UNTIL_CERTAIN_SHATTER = SHATTER_CHANCE_BY_MISS.length;

    /** Slot layout. */
    private static final int INPUT_SLOT = 0;
    private static final int OUTPUT_SLOT = 1;
    private static final int CONTAINER_SIZE = 2;
    /**
     * Menu slots 0–1 are the container, 2–28 the main inventory and 29–37 the hotbar. END is
     * exclusive. These must match the order the constructor adds slots in.
     */
    private static final int PLAYER_INVENTORY_START = 2;
    private static final int PLAYER_HOTBAR_START = 29;
    private static final int PLAYER_INVENTORY_END = 38;

    /**
     * A hit keeps the cut perfect only within zoneWidth / this of the zone's centre.
     */
    private static final int PERFECT_BAND_DIVISOR = 6;

    /** Minimum distance between the marker and the centre of a newly rolled zone. */
    private static final int MINIMUM_STRIKE_LEAD = 260;

    /**
     * SimpleContainer.setItem calls setChanged, so every slot write runs slotsChanged and can
     * start or end a cut. This includes the writes in finishCutting and failAbandonedCut.
     */
    private final Container gemContainer = new SimpleContainer(CONTAINER_SIZE) {
        @Override
        public void setChanged() {
            super.setChanged();
            GemcutterMenu.this.slotsChanged(this);
        }
    };

    private final ContainerData data;
    private final ContainerLevelAccess access;
    private final Player player;
    /**
     * Game tick of the last judged strike; at most one strike is judged per tick.
     */
    private long lastStrikeGameTime = Long.MIN_VALUE;

    /**
     * With the NULL access, sounds and the close handling in removed() do nothing, and stillValid
     * always passes.
     */
    public GemcutterMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, ContainerLevelAccess.NULL);
    }

    public GemcutterMenu(int containerId, Inventory playerInventory, ContainerLevelAccess access) {
        super(MenuRegistry.GEMCUTTER.get(), containerId);
        this.access = access;
        this.player = playerInventory.player;
        this.data = new SimpleContainerData(DATA_SIZE);

        // Input slot: raw gems only — judging (and costs) are gem-specific.
        this.addSlot(new Slot(this.gemContainer, INPUT_SLOT, 56, 17) {
            @Override
            public boolean mayPlace(@NotNull ItemStack stack) {
                return ItemRegistry.gemFromRawItem(stack) != null;
            }

            @Override
            public int getMaxStackSize() {
                // One gem per cut. Finishing or abandoning replaces the whole input slot, so a
                // larger stack would all be lost at once.
                return 1;
            }

            @Override
            public boolean mayPickup(@NotNull Player pickingPlayer) {
                // The gem can't be taken back once a strike has been thrown at it.
                return !GemcutterMenu.this.hasThrownAStrike();
            }
        });
        this.addSlot(new Slot(this.gemContainer, OUTPUT_SLOT, 116, 35) {
            @Override
            public boolean mayPlace(@NotNull ItemStack stack) {
                return false;
            }
        });
        // Player inventory + hotbar.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indices 9–35 are the main rows and 0–8 the hotbar. The menu
                // adds them as slots 2–28, then 29–37.
                this.addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(playerInventory, col, 8 + col * 18, 142));
        }
        // These are synced to the client, whose screen reads the zone, sweep and strike counts
        // from them.
        this.addDataSlots(this.data);
    }

    public static int markerPosition(long gameTime, float partialTick, int sweepTicks) {
        return SweepingMarker.positionAt(gameTime, partialTick, sweepTicks);
    }

    /** Marker position at the current game time, interpolated by {@code partialTick}. */
    public int currentMarkerPosition(float partialTick) {
        return markerPosition(this.player.level().getGameTime(), partialTick, this.data.get(DATA_SWEEP_TICKS));
    }

    public boolean isCutting() {
        return this.data.get(DATA_STRIKES_REQUIRED) > 0;
    }

    /** Abandon rules key off strikes, not mere opening. */
    private boolean hasThrownAStrike() {
        return this.isCutting() && (this.data.get(DATA_STRIKES_LANDED) > 0 || this.data.get(DATA_MISSES) > 0);
    }

    public int get(int index) {
        return this.data.get(index);
    }

    @Override
    public void slotsChanged(@NotNull Container container) {
        super.slotsChanged(container);
        // Only the server starts or ends cuts. The client sees the outcome through the synced data
        // slots.
        if (this.player.level().isClientSide) {
            return;
        }
        CuttableGem gem = ItemRegistry.gemFromRawItem(this.gemContainer.getItem(INPUT_SLOT));
        if (gem != null && this.gemContainer.getItem(OUTPUT_SLOT).isEmpty()) {
            // Without this check, any later slot write would restart the cut and wipe its
            // progress.
            if (!this.isCutting()) {
                this.beginCutting(gem);
            }
        } else {
            // No raw gem, or the output is still occupied: stop cutting.
            this.endCutting();
        }
    }

    /**
     * The rhythm strike, judged server-side; the button id carries the client's marker position.
     */
    @Override
    public boolean clickMenuButton(@NotNull Player clickingPlayer, int reportedMarkerPosition) {
        if (!this.isCutting() || clickingPlayer.level().isClientSide) {
            return false;
        }
        long now = clickingPlayer.level().getGameTime();
        // At most one strike is judged per game tick. The Long.MIN_VALUE start value lets the
        // first one through.
        if (now == this.lastStrikeGameTime) {
            return false;
        }
        this.lastStrikeGameTime = now;
        CuttableGem gem = ItemRegistry.gemFromRawItem(this.gemContainer.getItem(INPUT_SLOT));
        // The gem left the input slot mid-cut, so stop without judging the strike.
        if (gem == null) {
            this.endCutting();
            return true;
        }
        this.resolveStrike(gem, this.judgedPosition(reportedMarkerPosition));
        return true;
    }

    /** Marker re-derivation for a reported strike — see {@link SweepingMarker}. */
    private int judgedPosition(int reportedMarkerPosition) {
        return SweepingMarker.judgedPosition(this.player, this.player.level().getGameTime(),
                reportedMarkerPosition, this.data.get(DATA_SWEEP_TICKS));
    }

    private void resolveStrike(CuttableGem gem, int markerPosition) {
        int zoneWidth = this.data.get(DATA_ZONE_WIDTH);
        // Example: start 300 and width 260 give centre 430. A marker at 540 deviates 110, which is
        // within the half-width 130, so it hits. It is past 260 / 6 = 43, so the cut is no longer
        // perfect. Zone edges count as hits.
        int deviation = Math.abs(markerPosition - (this.data.get(DATA_ZONE_START) + zoneWidth / 2));
        if (deviation > zoneWidth / 2) {
            this.resolveMiss(gem);
            return;
        }
        if (deviation > zoneWidth / PERFECT_BAND_DIVISOR) {
            this.data.set(DATA_ALL_PERFECT, 0);
        }
        int strikesLanded = this.data.get(DATA_STRIKES_LANDED) + 1;
        this.data.set(DATA_STRIKES_LANDED, strikesLanded);
        // Escalating chime as the gem weakens.
        this.playSound(SoundEvents.AMETHYST_BLOCK_CHIME, 0.8f + 0.15f * strikesLanded);

        // The landed count is the next strike's 0-based index, so each new zone is narrowed by
        // zoneWidthForStrike.
        if (strikesLanded < this.data.get(DATA_STRIKES_REQUIRED)) {
            // Roll the next, narrower zone.
            this.rollZone(gem, strikesLanded);
            return;
        }
        // Flawless only if every strike hit the centre of its zone and none missed.
        boolean flawless = this.data.get(DATA_ALL_PERFECT) == 1;
        this.playSound(flawless ? SoundEvents.AMETHYST_BLOCK_RESONATE : SoundEvents.AMETHYST_BLOCK_BREAK, 1.0f);
        // finishCutting's slot writes trigger slotsChanged, which ends the cut because the output
        // is now occupied.
        this.finishCutting(flawless
                ? new ItemStack(ItemRegistry.FLAWLESS_GEMS.get(gem).get())
                : new ItemStack(gem.cutResult()));
    }

    private void resolveMiss(CuttableGem gem) {
        int misses = this.data.get(DATA_MISSES) + 1;
        this.data.set(DATA_MISSES, misses);
        this.data.set(DATA_ALL_PERFECT, 0);
        RandomSource random = this.player.level().getRandom();
        // nextFloat is below 1, so a 1.0 chance always shatters. The third miss always ends the
        // cut, and at most two misses are survived.
        if (random.nextFloat() < shatterChanceAfterMisses(misses)) {
            // The gem shatters into dust.
            this.playSound(SoundEvents.GLASS_BREAK, 0.9f);
            this.finishCutting(new ItemStack(ItemRegistry.GEM_DUST.get()));
            return;
        }
        // The gem survived the miss: reroll the zone for the strike still owed.
        this.playSound(SoundEvents.AMETHYST_BLOCK_HIT, 1.0f - 0.2f * misses);
        // The strike index is unchanged, so a miss moves the zone but does not narrow it.
        this.rollZone(gem, this.data.get(DATA_STRIKES_LANDED));
    }

    /**
     * Shatter chance after the given number of misses; misses past the table's length use its
     * last entry.
     */
    private static float shatterChanceAfterMisses(int misses) {
        // misses must be at least 1, or the index becomes -1. Callers pass the count after
        // incrementing it. Example: 5 misses reads index min(5, 3) - 1 = 2, a chance of 1.0.
        return SHATTER_CHANCE_BY_MISS[Math.min(misses, MISSES_UNTIL_CERTAIN_SHATTER) - 1];
    }

    private void beginCutting(CuttableGem gem) {
        // Sweep ticks must be set before rollZone, which reads them to find the marker.
        this.data.set(DATA_SWEEP_TICKS, gem.sweepTicks());
        this.data.set(DATA_STRIKES_REQUIRED, gem.strikesRequired());
        this.data.set(DATA_STRIKES_LANDED, 0);
        // endCutting leaves the perfect flag and misses from an earlier cut, so they are reset
        // here.
        this.data.set(DATA_ALL_PERFECT, 1);
        this.data.set(DATA_MISSES, 0);
        this.rollZone(gem, 0);
    }

    private void rollZone(CuttableGem gem, int strikeIndex) {
        int width = gem.zoneWidthForStrike(strikeIndex);
        // The new zone's centre keeps at least MINIMUM_STRIKE_LEAD from the marker, so there is
        // time to line up a strike.
        this.data.set(DATA_ZONE_START, this.rollZoneStart(width, this.currentMarkerPosition(0.0f)));
        this.data.set(DATA_ZONE_WIDTH, width);
    }

    /**
     * Picks a random zone start whose centre lies at least {@link #MINIMUM_STRIKE_LEAD} before
     * or after {@code markerPosition}, uniformly over all such placements.
     */
    private int rollZoneStart(int width, int markerPosition) {
        // Example: width 260 and marker 500 give maxStart 740. The lower range is starts 0–110,
        // with centres up to 240. The upper range is starts 630–740, with centres from 760. Each
        // range has 111 placements.
        int maxStart = TRACK_LENGTH - width;
        int halfBand = width / 2;
        // Last valid start before the marker, and first valid start after it.
        int wetStart = Math.min(maxStart, markerPosition - MINIMUM_STRIKE_LEAD - halfBand);
        int dryStart = Math.max(0, markerPosition + MINIMUM_STRIKE_LEAD - halfBand);
        int wetWindows = Math.max(0, wetStart + 1);
        int dryWindows = Math.max(0, maxStart - dryStart + 1);
        // With widths up to 400, one side always has room. Only wider zones reach this fallback,
        // for example width 600 with the marker at 500.
        if (wetWindows + dryWindows == 0) {
            // No placement keeps the lead: use the far end of the track.
            return markerPosition < TRACK_LENGTH / 2 ? maxStart : 0;
        }
        RandomSource random = this.player.level().getRandom();
        int roll = random.nextInt(wetWindows + dryWindows);
        // Rolls below wetWindows map to the lower range, and the rest map onward from dryStart.
        return roll < wetWindows ? roll : dryStart + (roll - wetWindows);
    }

    private void finishCutting(ItemStack result) {
        // Clearing the input first makes slotsChanged end the cut before the result lands.
        this.gemContainer.setItem(INPUT_SLOT, ItemStack.EMPTY);
        this.gemContainer.setItem(OUTPUT_SLOT, result);
    }

    private void endCutting() {
        // hasThrownAStrike ignores misses once strikes required is 0, and beginCutting resets the
        // remaining slots.
        this.data.set(DATA_STRIKES_REQUIRED, 0);
        this.data.set(DATA_STRIKES_LANDED, 0);
        this.data.set(DATA_ZONE_WIDTH, 0);
    }

    private void playSound(SoundEvent sound, float pitch) {
        // The null player makes the sound play to everyone nearby, the striker included. A NULL
        // access plays nothing.
        this.access.execute((level, pos) -> level.playSound(null, pos, sound, SoundSource.BLOCKS, 0.7f, pitch));
    }

    @Override
    public @NotNull ItemStack quickMoveStack(@NotNull Player movingPlayer, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        if (index < PLAYER_INVENTORY_START) {
            // The range end is exclusive, so this covers slots 2–37, filling from the hotbar end
            // first.
            if (!this.moveItemStackTo(stack, PLAYER_INVENTORY_START, PLAYER_INVENTORY_END, true)) {
                return ItemStack.EMPTY;
            }
        } else if (!this.moveItemStackTo(stack, INPUT_SLOT, OUTPUT_SLOT, false)
                && !this.movedWithinPlayerInventory(stack, index)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // Returning EMPTY when nothing moved stops the repeated shift-click loop.
        if (stack.getCount() == original.getCount()) {
            return ItemStack.EMPTY;
        }
        slot.onTake(movingPlayer, stack);
        return original;
    }

    /** An abandoned cut that had a strike thrown at it turns the gem into dust. */
    private void failAbandonedCut() {
        if (this.hasThrownAStrike()) {
            this.gemContainer.setItem(INPUT_SLOT, new ItemStack(ItemRegistry.GEM_DUST.get()));
        }
    }

    private boolean movedWithinPlayerInventory(ItemStack stack, int index) {
        // Main inventory items go to the hotbar, and hotbar items go to the main inventory.
        return index < PLAYER_HOTBAR_START
                ? this.moveItemStackTo(stack, PLAYER_HOTBAR_START, PLAYER_INVENTORY_END, false)
                : this.moveItemStackTo(stack, PLAYER_INVENTORY_START, PLAYER_HOTBAR_START, false);
    }

    /** Server-side close: abandoned cut forfeits the gem; always flush dropped contents. */
    @Override
    public void removed(@NotNull Player leavingPlayer) {
        super.removed(leavingPlayer);
        this.access.execute((level, pos) -> {
            // Must run before clearContainer, so the player gets dust back rather than the raw
            // gem.
            this.failAbandonedCut();
            this.clearContainer(leavingPlayer, this.gemContainer);
        });
    }

    @Override
    public boolean stillValid(@NotNull Player checkedPlayer) {
        return stillValid(this.access, checkedPlayer, BlockRegistry.GEMCUTTERS_TABLE.get());
    }
}
