package net.solnomex.realmsofreverie.feature.gemcutting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.OptionalDouble;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerListener;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.solnomex.quality_api.Config;
import net.solnomex.quality_api.QualityAPI;
import net.solnomex.quality_api.api.Qualities;
import net.solnomex.realmsofreverie.core.minigame.GrowingGuide;
import net.solnomex.realmsofreverie.core.minigame.MinigameClock;
import net.solnomex.realmsofreverie.core.quality.IngredientQuality;
import net.solnomex.realmsofreverie.core.skill.PmmoSkills;

import org.jetbrains.annotations.NotNull;

public class GemcutterMenu extends AbstractContainerMenu {
    public static final int GRID_WIDTH = 3;
    public static final int GRID_HEIGHT  = 3;

    public static final int GRID_SIZE = GRID_WIDTH * GRID_HEIGHT;

    /** One of the STATE_* values below. */
    private static final int DATA_STATE = 0;

    private static final int DATA_STONE = 1;

    public static final int DATA_CUTS_REQUIRED = 2;

    private static final int DATA_GROW_TICKS = 3;

    private static final int DATA_GUIDE_OPEN_STAMP = 4;

    public static final int DATA_CUTS = 5;

    private static final int DATA_RATING_SUM_X100 = 6;

    private static final int DATA_CRACKS_X1000 = 7;

    /** 1 once the stone has shattered or been abandoned. */
    private static final int DATA_SHATTERED = 8;

    /** 1 while the approach guide is open; synced to the client. */
    private static final int DATA_GUIDE_OPEN = 9;

    /** Ticks until a failure notice clears and the session ends. */
    private static final int DATA_NOTICE = 10;

    /** The latest cut's CutOutcome ordinal, broadcast so every watcher reads the same notice. */
    public static final int DATA_LAST_OUTCOME = 11;

    /** Bumped on every announced cut, so a repeat of the same outcome still re-fires the client notice. */
    public static final int DATA_OUTCOME_SERIAL = 12;

    /** The latest cut's hit position, clamped to 0..1000. */
    public static final int DATA_LAST_HIT = 13;

    public static final int DATA_PERFECT_CUTS = 14;

    public static final int DATA_GREAT_CUTS = 15;

    public static final int DATA_GOOD_CUTS = 16;

    /** The player's effective skill level, ×100. */
    public static final int DATA_SKILL_LEVEL_HUNDREDTHS = 17;

    /** 1 while a finished result without quality is banked in the result slot; kept when the minigame resets. */
    private static final int DATA_BANKED = 18;

    /**
     * One past the highest DATA_* index; endMinigame zeroes every index below it except
     * DATA_BANKED.
     */
    private static final int DATA_SIZE = 19;

    public static final int STATE_IDLE = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_CUTTING = 2;
    public static final int STATE_COMPLETE = 3;

    /** Button id a client sends to {@link #clickMenuButton} to start the cut and open the guide. */
    public static final int HOLD_BUTTON_ID = 1001;

    /** Button id a client sends to {@link #clickMenuButton} to destroy the stone and end the cut. */
    public static final int ABANDON_BUTTON_ID = 1002;

    public static final int CHISEL_X = 8;
    public static final int CHISEL_Y = 17;

    public static final int GRID_X = 32;
    public static final int GRID_Y = 17;

    public static final int RESULT_X = 38;

    public static final int RESULT_Y = 77;

    public static final int BYPRODUCT_X = 62;

    public static final int BYPRODUCT_Y = 77;

    public static final int PLAYER_INVENTORY_Y = 118;

    public static final int HOTBAR_Y = 176;

    /**
     * Menu slots: chisel 9, result 10, byproduct 11, player from 12.
     */
    public static final int CHISEL_MENU_SLOT = 0 + GRID_SIZE;

    public static final int RESULT_MENU_SLOT = CHISEL_MENU_SLOT + 1;

    public static final int BYPRODUCT_MENU_SLOT = RESULT_MENU_SLOT + 1;

    public static final int PLAYER_INVENTORY_START = BYPRODUCT_MENU_SLOT + 1;

    public static final int PLAYER_INVENTORY_SIZE = 36;

    /**
     * Slot 39, the first of the last 9 player slots in 12..47.
     */
    private static final int PLAYER_HOTBAR_START = PLAYER_INVENTORY_START + PLAYER_INVENTORY_SIZE - 9;

    private static final int PLAYER_INVENTORY_END = PLAYER_INVENTORY_START + PLAYER_INVENTORY_SIZE;

    /** How long a shatter/fizzle notice displays before the session clears. */
    private static final int FAILURE_NOTICE_TICKS = 50;

    /** Tracked cracks cap at 9.999, stored ×1000. */
    private static final int MAXIMUM_TRACKED_CRACKS_X1000 = 9999;

    /**
     * The outcome serial wraps here, so it never grows without bound; the client only needs a change
     * in value to detect repeats.
     */
    private static final int OUTCOME_SERIAL_WRAP = 1000;

    /** Durability a chisel loses per finished session. */
    private static final int CHISEL_DAMAGE_PER_SESSION = 1;

    private static final double PERFECT_MEAN_RATING = 0.999;

    private final SimpleContainer inputContainer;

    private final SimpleContainer chiselContainer;

    private final Container resultContainer = new ResultContainer();

    /** Secondary output of a cut, such as a rolled byproduct or a failed cut's leftovers. */
    private final SimpleContainer byproductContainer = new SimpleContainer(1);

    /**
     * Held in a field so removed() can detach the same instance.
     */
    private final ContainerListener inputListener = container -> slotsChanged(container);

    private final ContainerData data;

    private final ContainerLevelAccess access;

    private final Player player;

    // The recipe matched to the current grid, or null. Recipe cutting settings are the
    // authoritative copy — data slots are only its per-player minigame state.
    private RecipeHolder<GemcuttingRecipe> activeRecipe;

    // Last game time a cut was processed — guards against two cuts in the same tick.
    private long lastCutGameTime = Long.MIN_VALUE;

    // The game times the guide opens and closes at. Both stay at MAX_VALUE while no guide is open.
    private long guideOpensAtGameTime = Long.MAX_VALUE;
    private long guideClosesAtGameTime = Long.MAX_VALUE;

    /**
     * Quality level inherited from this cut's ingredients, read at cut start and held for the whole session.
     * Empty when ingredients carry no quality, so the roll stays skill-only.
     */
    private OptionalDouble ingredientQualityLevel = OptionalDouble.empty();

    public GemcutterMenu(int containerId, Inventory playerInventory) {
        // Client-side constructor: ContainerLevelAccess.NULL runs nothing in execute, so sounds,
        // chisel wear and close handling never happen on this copy.
        this(containerId, playerInventory, ContainerLevelAccess.NULL, new SimpleContainer(GRID_SIZE), new SimpleContainer(1));
    }

    public GemcutterMenu(int containerId, Inventory playerInventory, ContainerLevelAccess access, SimpleContainer inputContainer, SimpleContainer chiselContainer) {
        super(GemcuttingMenus.GEMCUTTER.get(), containerId);

        // Both containers must hold at least as many slots as are added below.
        checkContainerSize(inputContainer, GRID_SIZE);
        checkContainerSize(chiselContainer, 1);

        this.inputContainer = inputContainer;
        this.chiselContainer = chiselContainer;
        this.access = access;
        this.player = playerInventory.player;

        this.data = new SimpleContainerData(DATA_SIZE);

        for (int row = 0; row < GRID_HEIGHT; row++) {
            for (int column = 0; column < GRID_WIDTH; column++) {
                // Row-major: row 1, column 2 is slot 5, drawn at x 68, y 35.
                addSlot(new Slot(inputContainer, column + row * GRID_WIDTH, GRID_X + column * 18, GRID_Y + row * 18) {
                    @Override
                    public boolean mayPlace(@NotNull ItemStack stack) {
                        return !isInputLocked();
                    }

                    @Override
                    public boolean mayPickup(@NotNull Player player) {
                        return !isInputLocked();
                    }
                });
            }
        }

        addSlot(new Slot(chiselContainer, 0, CHISEL_X, CHISEL_Y) {
            @Override
            public boolean mayPlace(@NotNull ItemStack stack) {
                return stack.is(GemcuttingTags.GEMCUTTERS_CHISELS);
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }

            @Override
            public boolean mayPickup(@NotNull Player player) {
                // The chisel stays seated while a cut is running.
                return !isCutting();
            }
        });

        addSlot(new Slot(resultContainer, 0, RESULT_X, RESULT_Y) {
            @Override
            public boolean mayPlace(@NotNull ItemStack stack) {
                return false;
            }

            @Override
            public boolean mayPickup(@NotNull Player player) {
                return GemcutterMenu.this.state() == STATE_COMPLETE
                        // A banked result can be taken whenever no cut is running.
                        || GemcutterMenu.this.isBanked() && !GemcutterMenu.this.isCutting()
                        // Cutting-less recipes: the previewed result is taken with a chisel seated.
                        || GemcutterMenu.this.state() == STATE_IDLE && GemcutterMenu.this.hasChisel();
            }

            @Override
            public void onTake(@NotNull Player player, @NotNull ItemStack stack) {
                // Settling runs on the server only; the client just moves the stack.
                if (!player.level().isClientSide) {
                    // Clears the banked flag once the slot is emptied and settles cutting-less crafts.
                    settleTakenResult(stack, !hasItem());
                }
                super.onTake(player, stack);
            }
        });

        addSlot(new Slot(byproductContainer, 0, BYPRODUCT_X, BYPRODUCT_Y) {
            @Override
            public boolean mayPlace(@NotNull ItemStack stack) {
                return false;
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Player inventory indices 9..35 are the main rows; 0..8 are the hotbar, added
                // after.
                addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, PLAYER_INVENTORY_Y + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(playerInventory, column, 8 + column * 18, HOTBAR_Y));
        }

        addDataSlots(this.data);

        inputContainer.addListener(inputListener);

        // Match whatever already sits in the grid (matching itself runs server-side only).
        slotsChanged(inputContainer);

        if (!this.player.level().isClientSide) {
            syncSkillLevel();
        }
    }

    public int get(int dataIndex) {
        return data.get(dataIndex);
    }

    /** One of {@link GemcutterMenu#STATE_IDLE} / {@link GemcutterMenu#STATE_READY} / {@link GemcutterMenu#STATE_CUTTING} / {@link GemcutterMenu#STATE_COMPLETE}. */
    public int state() {
        return data.get(DATA_STATE);
    }

    public boolean isCutting() {
        return state() == STATE_CUTTING;
    }

    public boolean hasShattered() {
        return data.get(DATA_SHATTERED) == 1;
    }

    public boolean isViewing(Container container) {
        return this.inputContainer == container;
    }

    public boolean hasChisel() {
        return chiselContainer.getItem(0).is(GemcuttingTags.GEMCUTTERS_CHISELS);
    }

    /** A recipe is ready to cut and a chisel is seated. */
    public boolean canStartCutting() {
        return state() == STATE_READY && hasChisel();
    }

    /** A ready recipe or an unbanked result is waiting, but no chisel is seated. */
    public boolean awaitingChisel() {
        return !hasChisel() && (state() == STATE_READY || state() == STATE_IDLE && !isBanked() && !resultContainer.getItem(0).isEmpty());
    }

    /** A finished result is banked in the result slot. */
    private boolean isBanked() {
        return data.get(DATA_BANKED) == 1;
    }

    /**
     * This frame's guide size, interpolated between server ticks, or 0 while no guide is open.
     */
    public int currentGuideSize(float partialTick) {
        if (!isGuideRunning()) {
            return 0;
        }
        return GrowingGuide.sizeAt(player.level().getGameTime(), partialTick, data.get(DATA_GUIDE_OPEN_STAMP),
                travelTicks(), stoneSize());
    }

    /** Whether an approach guide is currently open. */
    public boolean isGuideRunning() {
        return isCutting() && data.get(DATA_GUIDE_OPEN) == 1;
    }

    /** Current stone size, starting at 1000 and shrinking to each landed cut's hit size. */
    public int stoneSize() {
        return data.get(DATA_STONE);
    }

    /** The guide's travel time, resolved from the synced grow ticks. */
    public int travelTicks() {
        return GrowingGuide.travelTicks(stoneSize(), data.get(DATA_GROW_TICKS), GemcuttingConfigs.MINIMUM_TRAVEL_TICKS.get());
    }

    /** Lower edge of the safe band, scaled to the stone size. */
    public int safeBandLow() {
        // Example: stone 1000 and a low fraction of 0.4 give 400; the band shrinks with the stone.
        return (int) Math.round(stoneSize() * GemcuttingConfigs.SAFE_BAND_LOW.get());
    }

    public int safeBandHigh() {
        return (int) Math.round(stoneSize() * GemcuttingConfigs.SAFE_BAND_HIGH.get());
    }

    /** The safe band's centre, where a cut is rated PERFECT. */
    public int safeBandCentre() {
        // Integer division: edges 400 and 601 give 500.
        return (safeBandLow() + safeBandHigh()) / 2;
    }

    /** The PERFECT zone's half-width, floored by config and scaled to the stone size. */
    public int perfectBandHalfWidth() {
        double base = stoneSize() * GemcuttingConfigs.PERFECT_BAND_FRACTION.get();
        // The configured minimum is a full width, so it is halved to compare with a half-width.
        double floor = GemcuttingConfigs.PERFECT_BAND_MINIMUM.get() / 2.0;
        // Never wider than the safe band itself.
        return Math.min((int) Math.round(Math.max(base, floor)), safeBandHalfWidth());
    }

    /** The GREAT zone's half-width, clamped to sit between the PERFECT zone and the band edge. */
    public int greatBandHalfWidth() {
        int base = (int) Math.round(stoneSize() * GemcuttingConfigs.GREAT_BAND_FRACTION.get());
        return Math.min(Math.max(perfectBandHalfWidth(), base), safeBandHalfWidth());
    }

    /** Half-width of the safe band, at least 1. */
    private int safeBandHalfWidth() {
        // The floor of 1 keeps the PERFECT and GREAT clamps from collapsing to zero when the band
        // rounds to nothing.
        return Math.max(1, (safeBandHigh() - safeBandLow()) / 2);
    }

    /** Cracks banked this session, to three places. */
    public double cracks() {
        return data.get(DATA_CRACKS_X1000) / 1000.0;
    }

    /**
     * How far short of the safe band's low edge a cut at {@code guideSize} lands, as a fraction of that
     * edge: 0 at or above the edge, approaching 1 as the guide size approaches 0.
     */
    public double severityOf(int guideSize) {
        int low = safeBandLow();
        // Example: a low edge of 400 and a cut at 100 give (400 - 100) / 400 = 0.75.
        return low > 0 && guideSize < low ? (double) (low - guideSize) / low : 0.0;
    }

    /** The finished cut's grade, read from its mean rating. */
    public CutOutcome overallGrade() {
        double mean = meanRating();
        // Each PERFECT rates 1.0, so an all-PERFECT session reaches a mean of exactly 1.0, just
        // above this threshold.
        if (mean >= PERFECT_MEAN_RATING) {
            return CutOutcome.PERFECT;
        }

        return mean >= GemcuttingConfigs.GREAT_CUT_WEIGHT.get()
                ? CutOutcome.GREAT
                : mean >= GemcuttingConfigs.GOOD_CUT_WEIGHT.get()
                ? CutOutcome.GOOD
                : CutOutcome.ROUGH;
    }

    private double meanRating() {
        int cutsLanded = data.get(DATA_CUTS);
        // Misses add neither a cut nor a rating. Example: a sum of 275 over 3 cuts gives a mean of
        // about 0.917.
        return cutsLanded <= 0 ? 0.0 : data.get(DATA_RATING_SUM_X100) / 100.0 / cutsLanded;
    }

    /** The mean rating clamped to 0..1; drives the quality roll and the XP award. */
    private double bandPosition() {
        // The clamp holds the quality roll and XP input to 0..1 whatever the configured weights.
        return Math.clamp(meanRating(), 0.0, 1.0);
    }

    /** True while a cut runs or its outcome is pending. */
    private boolean isInputLocked() {
        return state() == STATE_CUTTING || state() == STATE_COMPLETE;
    }

    /**
     * Row-major, matching the grid's slot indices.
     */
    private CraftingInput gridInput() {
        List<ItemStack> items = new ArrayList<>(GRID_SIZE);
        for (int slot = 0; slot < GRID_SIZE; slot++) {
            items.add(inputContainer.getItem(slot));
        }

        return CraftingInput.of(GRID_WIDTH, GRID_HEIGHT, items);
    }

    @Override
    public void slotsChanged(@NotNull Container container) {
        super.slotsChanged(container);

        // Grid changes are ignored while locked, so consuming ingredients or a client edit cannot
        // reset a running or pending cut.
        if (player.level().isClientSide || isInputLocked()) return;
        Optional<RecipeHolder<GemcuttingRecipe>> match = findRecipe();

        if (match.isEmpty()) {
            clearCut();
            return;
        }

        // An edit that keeps the same recipe does not reassemble the preview or touch the state.
        if (match.get().equals(activeRecipe)) return;
        activeRecipe = match.get();

        GemcuttingRecipe recipe = match.get().value();
        ItemStack assembled = recipe.assemble(gridInput(), player.level().registryAccess());

        if (isBanked()) {
            adoptIfStacksOntoBankedResult(recipe, assembled);
            return;
        }

        resultContainer.setItem(0, assembled);
        // Cutting-less recipes stay IDLE; their result is taken straight from the slot.
        data.set(DATA_STATE, recipe.cutting().isPresent() ? STATE_READY : STATE_IDLE);
    }

    /**
     * Called while a result is banked: a recipe without quality whose result stacks onto the banked one
     * becomes ready to cut; anything else is forgotten and the banked result stays as it is.
     */
    private void adoptIfStacksOntoBankedResult(GemcuttingRecipe recipe, ItemStack assembled) {
        ItemStack banked = resultContainer.getItem(0);
        // Only a cutting recipe without quality, producing the same item and fitting within the
        // banked stack's max size, may stack onto it.
        boolean stacks = recipe.cutting().filter(cutting -> !cutting.appliesQuality()).isPresent()
                && ItemStack.isSameItemSameComponents(banked, assembled)
                && banked.getCount() + assembled.getCount() <= banked.getMaxStackSize();

        // Forget the match so the next grid change evaluates it again.
        if (!stacks) {
            activeRecipe = null;
        }
        data.set(DATA_STATE, stacks ? STATE_READY : STATE_IDLE);
    }

    /** Matches the grid against gemcutting recipes, trying the current match first. */
    private Optional<RecipeHolder<GemcuttingRecipe>> findRecipe() {
        Level level = player.level();
        // The current match is passed so it is tried first.
        return level.getRecipeManager().getRecipeFor(GemcuttingRecipes.GEMCUTTING_TYPE.get(), gridInput(), level, activeRecipe);
    }

    @Override
    public boolean clickMenuButton(@NotNull Player clicker, int buttonId) {
        // Buttons act on the server only; the client sees the outcome through data sync.
        if (clicker.level().isClientSide) return false;

        if (buttonId == ABANDON_BUTTON_ID) {
            return abandon();
        }

        // Abandoning works without a chisel; holding and cutting need one.
        if (!hasChisel()) return false;

        if (buttonId == HOLD_BUTTON_ID) {
            return hold();
        }

        // Any other id is the guide size the client reports. Both button ids sit above the 1000 a
        // stone starts at, so they never collide with a size.
        return cut(buttonId);
    }

    /**
     * Starts the cut if the matched recipe is ready, then opens the guide if none is running.
     */
    private boolean hold() {
        // Nothing can start or open without a matched recipe.
        if (activeRecipe == null) return false;

        if (state() == STATE_READY) {
            // Only a recipe with cutting settings starts a session; a cutting-less recipe never
            // reaches READY.
            activeRecipe.value().cutting().ifPresent(this::beginCutting);
        }

        // Holding while a guide is already open changes nothing and returns false.
        if (isCutting() && !isGuideRunning()) {
            openGuideAt(player.level().getGameTime());
            return true;
        }

        return false;
    }

    /** Destroys the stone of a running cut. */
    private boolean abandon() {
        if (!isCutting()) return false;
        destroyStone();
        return true;
    }

    /** Marks the stone shattered, announces it and ends the cut with no result. */
    private void destroyStone() {
        data.set(DATA_SHATTERED, 1);
        announce(CutOutcome.SHATTERED, stoneSize());
        completeCut(ItemStack.EMPTY, false);
    }

    /**
     * Resolves a cut the client reported at {@code guideSize}. At most one cut is processed per game tick.
     */
    private boolean cut(int guideSize) {
        if (!isGuideRunning()) return false;
        long gameTime = player.level().getGameTime();
        // A second click in the same tick is refused, so one tick resolves at most one cut.
        if (gameTime == lastCutGameTime) return false;
        lastCutGameTime = gameTime;

        // Released before the guide could have been visible to the player: just close it.
        if (releasedBeforeGuideWasVisible(gameTime)) {
            closeGuide();
            return true;
        }

        // The guide had already run out in the player's frame: an overcut.
        if (guideHasClosed(gameTime)) {
            registerOvercut();
            return true;
        }

        // The reported size is checked against the player's own timeline before it is judged.
        int judgedSize = GrowingGuide.judgedSize(player, gameTime, guideSize, guideOpensAtGameTime, travelTicks(),
                stoneSize(), safeBandCentre(), perfectBandHalfWidth() / 2);
        resolveCut(judgedSize);
        return true;
    }

    /** Keeps the synced skill level current before every broadcast. */
    @Override
    public void broadcastChanges() {
        syncSkillLevel();
        super.broadcastChanges();
    }

    private void syncSkillLevel() {
        double read = PmmoSkills.effectiveLevel(player, GemcuttingConfigs.SKILL.get());
        // Example: a level of 12.345 syncs as 1234. The clamp keeps it between 0 and the 16-bit
        // range a synced data slot carries.
        long hundredths = (long) Math.floor(read * 100.0);
        data.set(DATA_SKILL_LEVEL_HUNDREDTHS, Math.clamp(hundredths, 0, Short.MAX_VALUE));
    }

    /**
     * Server tick: runs out a finished cut's failure notice, and charges an overcut when an open guide
     * runs out without a click.
     */
    public void serverTick() {
        if (player.level().isClientSide) return;
        // While COMPLETE no overcut is charged; only the notice counts down.
        if (state() == STATE_COMPLETE) {
            tickFailureNotice();
            return;
        }
        if (!isCutting() || activeRecipe == null) return;
        long gameTime = player.level().getGameTime();
        // Shares the per-tick guard with cut() so one tick charges at most one miss.
        if (isGuideRunning() && gameTime != lastCutGameTime && guideHasClosed(gameTime)) {
            lastCutGameTime = gameTime;
            registerOvercut();
        }
    }

    /**
     * Opens the guide at {@code opensAtGameTime}, syncing its stamp to the client and scheduling its close
     * one travel time later.
     */
    private void openGuideAt(long opensAtGameTime) {
        int travel = travelTicks();
        data.set(DATA_GUIDE_OPEN_STAMP, MinigameClock.stamp(opensAtGameTime));
        data.set(DATA_GUIDE_OPEN, 1);
        guideOpensAtGameTime = opensAtGameTime;
        // Example: opened at tick 100 with a 40-tick travel, the guide closes at tick 140.
        guideClosesAtGameTime = opensAtGameTime + travel;
    }

    /**
     * True when a release at {@code gameTime}, shifted back by the player's round-trip latency, came no later
     * than the guide opened.
     */
    private boolean releasedBeforeGuideWasVisible(long gameTime) {
        // Example: with a 4-tick round trip and the guide opened at tick 100, a release received
        // at tick 104 or earlier counts as before the guide showed.
        return gameTime - MinigameClock.roundTripLatencyTicks(player) <= guideOpensAtGameTime;
    }

    /**
     * True when, shifted back by the player's round-trip latency, {@code gameTime} is at or past the guide's
     * close. Never true while no guide is open.
     */
    private boolean guideHasClosed(long gameTime) {
        return guideClosesAtGameTime != Long.MAX_VALUE
                && gameTime - MinigameClock.roundTripLatencyTicks(player) >= guideClosesAtGameTime;
    }

    /**
     * Runs out the failure notice's reading window, then ends the session.
     */
    private void tickFailureNotice() {
        int remaining = data.get(DATA_NOTICE);
        // A successful cut with quality sets no notice, so it stays COMPLETE until its result is
        // taken.
        if (remaining <= 0) return;
        data.set(DATA_NOTICE, remaining - 1);
        if (remaining - 1 == 0) {
            // Runs once, on the tick the count reaches 0.
            endSession();
        }
    }

    /**
     * Resolves a landed cut: above the band is an overcut; otherwise the cut may shatter the stone, and a
     * surviving cut banks its cracks, is graded by its distance from the band's centre, and shrinks the
     * stone to the hit size. The last required cut completes the session.
     */
    private void resolveCut(int guideSize) {
        if (guideSize > safeBandHigh()) {
            registerOvercut();
            return;
        }
        // Severity raises this cut's shatter chance on top of the cracks already banked.
        double severity = severityOf(guideSize);
        if (rollsToShatter(severity)) {
            shatter(guideSize);
            return;
        }

        bankCracks(severity);
        CutOutcome outcome = gradeOf(guideSize);
        recordRating(ratingOf(outcome));
        countGrade(outcome);
        announce(outcome, guideSize);
        // The stone never shrinks below 1.
        data.set(DATA_STONE, Math.max(1, guideSize));

        if (data.get(DATA_CUTS) >= data.get(DATA_CUTS_REQUIRED)) {
            // A copy, so quality and stacking never change the recipe's own result stack.
            ItemStack result = activeRecipe.value().result().copy();

            completeCut(result, true);
            return;
        }

        // Pitch rises as the stone shrinks: a hit at 1000 plays at 0.8, at 500 at 1.0, at 0 at
        // 1.2.
        playSound(SoundEvents.AMETHYST_BLOCK_CHIME, 0.8f + 0.4f * (1f - guideSize / 1000f));
        closeGuide();
    }

    /**
     * A cut that came after the guide ran out or above the safe band: it may shatter the stone at the
     * configured overcut severity; otherwise it banks those cracks and counts as a miss with no rating.
     */
    private void registerOvercut() {
        double severity = GemcuttingConfigs.OVERCUT_SEVERITY.get();
        if (rollsToShatter(severity)) {
            shatter(stoneSize());
            return;
        }

        bankCracks(severity);
        announce(CutOutcome.MISS, stoneSize());
        playSound(SoundEvents.AMETHYST_BLOCK_HIT, 0.5f);
        closeGuide();
    }

    /**
     * The shatter roll: severity times the break multiplier plus banked cracks times the crack debt,
     * capped at certainty. A zero chance never shatters.
     */
    private boolean rollsToShatter(double severity) {
        // Example: a multiplier of 0.5, severity 0.2, 0.3 cracks and a debt of 0.5 give 0.1 + 0.15
        // = 0.25.
        double shatterChance = GemcuttingConfigs.BREAK_NOW_MULTIPLIER.get() * severity + cracks() * GemcuttingConfigs.CRACK_DEBT.get();
        return shatterChance > 0 && player.level().getRandom().nextDouble() < Math.min(1.0, shatterChance);
    }

    private void shatter(int hitSize) {
        data.set(DATA_SHATTERED, 1);
        announce(CutOutcome.SHATTERED, hitSize);
        playSound(SoundEvents.GLASS_BREAK, 0.9f);
        // Leftovers reach the byproduct slot through completeCut.
        completeCut(activeRecipe.value().failOrEmpty(), false);
    }

    /** The cut notice, in one write: the outcome, where it landed, and a fresh serial. */
    private void announce(CutOutcome outcome, int hitSize) {
        data.set(DATA_LAST_OUTCOME, outcome.ordinal());
        data.set(DATA_LAST_HIT, Math.clamp(hitSize, 0, GrowingGuide.MAX_STONE));
        // The serial wraps through 1..OUTCOME_SERIAL_WRAP, so a long-standing menu never sends an
        // unboundedly growing value over the sync wire; repeats stay detectable by value change.
        data.set(DATA_OUTCOME_SERIAL, data.get(DATA_OUTCOME_SERIAL) % OUTCOME_SERIAL_WRAP + 1);
    }

    /** Adds a cut's severity to the banked cracks, rounded to ×1000 and capped. */
    private void bankCracks(double severity) {
        // Example: severity 0.25 adds 250, read back by cracks() as 0.25.
        int cracked = data.get(DATA_CRACKS_X1000) + (int) Math.round(severity * 1000);
        data.set(DATA_CRACKS_X1000, Math.min(cracked, MAXIMUM_TRACKED_CRACKS_X1000));
    }

    /** Counts a rated cut and adds its rating, ×100 so two decimals survive the sync wire. */
    private void recordRating(double rating) {
        data.set(DATA_CUTS, data.get(DATA_CUTS) + 1);
        // Example: a GREAT weight of 0.75 adds 75.
        data.set(DATA_RATING_SUM_X100, data.get(DATA_RATING_SUM_X100) + (int) Math.round(rating * 100));
    }

    private CutOutcome gradeOf(int guideSize) {
        if (guideSize < safeBandLow()) {
            return CutOutcome.ROUGH;
        }
        int distance = Math.abs(guideSize - safeBandCentre());
        if (distance <= perfectBandHalfWidth()) {
            return CutOutcome.PERFECT;
        }
        return distance <= greatBandHalfWidth() ? CutOutcome.GREAT : CutOutcome.GOOD;
    }

    /** Tallies the grade; ROUGH and other outcomes are not counted. */
    private void countGrade(CutOutcome outcome) {
        switch (outcome) {
            case PERFECT -> data.set(DATA_PERFECT_CUTS, data.get(DATA_PERFECT_CUTS) + 1);
            case GREAT -> data.set(DATA_GREAT_CUTS, data.get(DATA_GREAT_CUTS) + 1);
            case GOOD -> data.set(DATA_GOOD_CUTS, data.get(DATA_GOOD_CUTS) + 1);
            default -> {}
        }
    }

    /** A ROUGH cut rates zero. */
    private double ratingOf(CutOutcome outcome) {
        return switch (outcome) {
            case PERFECT -> 1.0;
            case GREAT -> GemcuttingConfigs.GREAT_CUT_WEIGHT.get();
            case GOOD -> GemcuttingConfigs.GOOD_CUT_WEIGHT.get();
            default -> 0.0;
        };
    }

    private void beginCutting(GemcuttingRecipe.CuttingSettings settings) {
        // Each session starts the stone at 1000, the same scale as hit sizes.
        data.set(DATA_STONE, GrowingGuide.MAX_STONE);
        data.set(DATA_CUTS_REQUIRED, settings.cuts());
        data.set(DATA_GROW_TICKS, settings.growTicks());
        data.set(DATA_CUTS, 0);
        data.set(DATA_PERFECT_CUTS, 0);
        data.set(DATA_GREAT_CUTS, 0);
        data.set(DATA_GOOD_CUTS, 0);
        data.set(DATA_RATING_SUM_X100, 0);
        data.set(DATA_CRACKS_X1000, 0);
        data.set(DATA_SHATTERED, 0);
        data.set(DATA_GUIDE_OPEN, 0);
        data.set(DATA_STATE, STATE_CUTTING);
        // Read before the ingredients are consumed, since shrinking may empty their stacks.
        ingredientQualityLevel = IngredientQuality.inheritedLevel(gridInput().items());
        // The state is already CUTTING when the ingredients shrink, so the listener's slotsChanged
        // call returns early instead of clearing the cut that just started.
        consumeIngredients();
    }

    /** Closes the guide; the stone waits for the next hold. */
    private void closeGuide() {
        data.set(DATA_GUIDE_OPEN, 0);
        // MAX_VALUE is the no-guide marker that guideHasClosed tests.
        guideOpensAtGameTime = Long.MAX_VALUE;
        guideClosesAtGameTime = Long.MAX_VALUE;
    }

    /**
     * Ends the cut with {@code result}. Every finished cut wears the chisel. A successful cut without
     * quality is banked and the table re-arms; one with quality gets its quality rolled and waits in the
     * result slot. A failed cut hands its leftovers to the byproduct slot and shows the failure notice.
     */
    private void completeCut(ItemStack result, boolean cutSucceeded) {
        damageChisel();
        playSound(cutSucceeded ? SoundEvents.AMETHYST_BLOCK_RESONATE : SoundEvents.GLASS_BREAK, 1f);

        // Byproduct and XP come before banking, because bankResultAndRearm clears the recipe and
        // zeroes the rating that bandPosition reads.
        if (cutSucceeded && !appliesQuality()) {
            rollByproduct();
            awardCuttingXp(result);
            bankResultAndRearm(result);
            return;
        }

        if (cutSucceeded) {
            rollByproduct();
            applyCutQuality(result);
            awardCuttingXp(result);
            resultContainer.setItem(0, result);
        } else {
            // A banked result survives a failed cut.
            if (!isBanked()) {
                resultContainer.setItem(0, ItemStack.EMPTY);
            }
            // When the recipe defines no leftovers, nothing goes to the byproduct slot.
            if (!result.isEmpty()) {
                awardByproduct(result);
            }
            // The session ends once the notice has run out.
            data.set(DATA_NOTICE, FAILURE_NOTICE_TICKS);
        }
        // COMPLETE keeps the grid locked until the result is taken or the notice runs out.
        data.set(DATA_STATE, STATE_COMPLETE);
    }

    /**
     * Banks a finished result in the result slot, stacking onto one already banked, then resets the
     * minigame and re-matches the grid.
     */
    private void bankResultAndRearm(ItemStack result) {
        if (isBanked()) {
            // Only reached after adoptIfStacksOntoBankedResult found the same item fitting under
            // its max stack size, so this grow stays within one stack.
            resultContainer.getItem(0).grow(result.getCount());
        } else {
            resultContainer.setItem(0, result);
            data.set(DATA_BANKED, 1);
        }

        // endMinigame() zeroes the DATA_* slots, so the last notice is saved before and restored
        // after it, keeping the outcome visible to the client.
        int lastOutcome = data.get(DATA_LAST_OUTCOME);
        int lastHit = data.get(DATA_LAST_HIT);
        int outcomeSerial = data.get(DATA_OUTCOME_SERIAL);
        activeRecipe = null;
        endMinigame();
        data.set(DATA_LAST_OUTCOME, lastOutcome);
        data.set(DATA_LAST_HIT, lastHit);
        data.set(DATA_OUTCOME_SERIAL, outcomeSerial);

        // Ingredients still in the grid may match again and stack onto the banked result.
        slotsChanged(inputContainer);
    }

    /** Whether the matched recipe's cutting applies quality to its result. */
    private boolean appliesQuality() {
        return activeRecipe != null && activeRecipe.value().cutting()
                .map(GemcuttingRecipe.CuttingSettings::appliesQuality).orElse(false);
    }

    private void applyCutQuality(ItemStack cut) {
        int skillLevel = GemcuttingSkill.rollQualityLevel(player, bandPosition(), player.level().getRandom());
        double blended = IngredientQuality.blendedLevel(
                ingredientQualityLevel, GemcuttingConfigs.INGREDIENT_QUALITY_WEIGHT.get(), skillLevel);

        Qualities.forLevel(cut, blended, player.level().getRandom())
                .filter(quality -> Qualities.apply(cut, quality))
                // The cutter is recorded only when a quality was applied.
                .ifPresent(quality -> recordCutter(cut));
    }

    private void recordCutter(ItemStack cut) {
        // Nothing is recorded for a fake player, when recording is switched off, or when the item
        // already names a crafter, which is never overwritten.
        if (player instanceof FakePlayer || !Config.RECORD_CRAFTER.get()
                || cut.has(QualityAPI.CRAFTER.get())) return;

        cut.set(QualityAPI.CRAFTER.get(), player.getGameProfile().getName());
    }

    /** XP uses the same band position as the quality roll. */
    private void awardCuttingXp(ItemStack cut) {
        if (player instanceof ServerPlayer serverPlayer) {
            GemcuttingXp.awardForCut(serverPlayer, cut, bandPosition());
        }
    }

    /** Wears the seated chisel, playing the break sound if it breaks. */
    private void damageChisel() {
        access.execute((level, pos) -> {
            if (level instanceof ServerLevel serverLevel) {
                // null when the holder is not a server player.
                ServerPlayer serverPlayer = player instanceof ServerPlayer ? (ServerPlayer) player : null;

                // The callback runs, and the sound plays, only when the chisel breaks.
                chiselContainer.getItem(0).hurtAndBreak(CHISEL_DAMAGE_PER_SESSION, serverLevel, serverPlayer, brokenItem -> {
                    level.playSound(null, pos, SoundEvents.ITEM_BREAK, SoundSource.BLOCKS, 0.8f, 0.8f);
                });

                chiselContainer.setChanged();
            }
        });
    }

    /** Rolls the recipe's byproduct chance once per finished cut. */
    private void rollByproduct() {
        if (activeRecipe == null) return;

        activeRecipe.value().byproduct()
                .filter(byproduct -> player.level().getRandom().nextFloat() < byproduct.chance())
                .ifPresent(byproduct -> awardByproduct(byproduct.stack().copy()));
    }

    /** Puts an item in the byproduct slot, stacking if it fits; otherwise gives it to the player or drops it. */
    private void awardByproduct(ItemStack result) {
        ItemStack output = byproductContainer.getItem(0);

        if (output.isEmpty()) {
            byproductContainer.setItem(0, result);
            return;
        }

        if (ItemStack.isSameItemSameComponents(output, result) && output.getCount() + result.getCount() <= output.getMaxStackSize()) {
            output.grow(result.getCount());
            byproductContainer.setChanged();
        } else if (!player.getInventory().add(result)) {
            player.drop(result, false);
        }
    }

    private void settleTakenResult(ItemStack grabbedStack, boolean resultSlotEmptied) {
        if (resultSlotEmptied) {
            // The result slot was emptied, so nothing is banked any more.
            data.set(DATA_BANKED, 0);
        }
        // Checked before endSession clears the recipe.
        if (cutWithoutMinigame()) {
            rollByproduct();
            awardCuttingXp(grabbedStack);
            damageChisel();
            // Cutting-less recipes spend their ingredients when the result is taken.
            consumeIngredients();
        }
        endSession();
    }

    private boolean cutWithoutMinigame() {
        return activeRecipe != null && activeRecipe.value().cutting().isEmpty();
    }

    private void consumeIngredients() {
        for (int slot = 0; slot < GRID_SIZE; slot++) {
            inputContainer.getItem(slot).shrink(1);
        }

        inputContainer.setChanged();
    }

    private void endSession() {
        activeRecipe = null;
        endMinigame();
        // With the recipe already cleared, this notification makes slotsChanged match whatever is
        // left in the grid afresh.
        inputContainer.setChanged();
    }

    /** Called when no recipe matches the grid — the previewed result no longer applies. */
    private void clearCut() {
        activeRecipe = null;
        if (!isBanked()) {
            // A banked result stays put.
            resultContainer.setItem(0, ItemStack.EMPTY);
        }
        endMinigame();
    }

    private void endMinigame() {
        for (int slot = 0; slot < DATA_SIZE; slot++) {
            // DATA_BANKED survives every reset; only settleTakenResult clears it.
            if (slot != DATA_BANKED) {
                data.set(slot, 0);
            }
        }
    }

    private void playSound(SoundEvent sound, float pitch) {
        access.execute((level, pos) -> level.playSound(null, pos, sound, SoundSource.BLOCKS, 0.7f, pitch));
    }

    // Slot layout — 0..8 input (3×3), 9 chisel, 10 result, 11 byproduct, 12..47 player
    // (27 main + 9 hotbar).
    @NotNull
    public ItemStack quickMoveStack(@NotNull Player player, int slot) {
        Slot source = slots.get(slot);
        if (!source.hasItem()) {
            return ItemStack.EMPTY;
        }
        // Table slots that can't be picked up right now can't be shift-clicked either.
        if (slot < PLAYER_INVENTORY_START && !source.mayPickup(player)) {
            return ItemStack.EMPTY;
        }

        ItemStack stack = source.getItem();
        ItemStack original = stack.copy();
        if (slot < PLAYER_INVENTORY_START) {
            if (!moveItemStackTo(stack, PLAYER_INVENTORY_START, PLAYER_INVENTORY_END, true)) {
                return ItemStack.EMPTY;
            }
            if (slot == RESULT_MENU_SLOT) {
                dropUnplacedResult(player, stack);
            }
            source.onQuickCraft(stack, original);
        } else if (!movedIntoTable(stack) && !movedWithinPlayerInventory(stack, slot)) {
            return ItemStack.EMPTY;
        }

        if (stack.isEmpty()) {
            source.setByPlayer(ItemStack.EMPTY);
        } else {
            source.setChanged();
        }
        if (stack.getCount() == original.getCount()) {
            return ItemStack.EMPTY;
        }
        // onTake gets only the count that moved; for the result slot that is the whole stack,
        // which settles the take on the server.
        source.onTake(player, original.copyWithCount(original.getCount() - stack.getCount()));
        return original;
    }

    /**
     * Drops the part of a shift-clicked result that didn't fit in the player's inventory (server-side),
     * so the whole result leaves the slot at once.
     */
    private void dropUnplacedResult(Player player, ItemStack remainder) {
        if (remainder.isEmpty()) {
            return;
        }
        if (player instanceof ServerPlayer) {
            player.drop(remainder.copy(), false);
        }
        // Zeroing the remainder makes quickMoveStack empty the result slot and pass the full count
        // to onTake.
        remainder.setCount(0);
    }

    private boolean movedIntoTable(ItemStack stack) {
        if (stack.is(GemcuttingTags.GEMCUTTERS_CHISELS)) {
            // Chisels only ever go to the chisel slot, never into the grid.
            return moveItemStackTo(stack, CHISEL_MENU_SLOT, RESULT_MENU_SLOT, false);
        }

        return !isInputLocked() && moveItemStackTo(stack, 0, GRID_SIZE, false);
    }

    @Override
    public boolean canTakeItemForPickAll(@NotNull ItemStack stack, @NotNull Slot slot) {
        // Double-click collecting never pulls from the result or byproduct slots, so outputs leave
        // only through normal takes.
        return slot.container != resultContainer && slot.container != byproductContainer;
    }

    private boolean movedWithinPlayerInventory(ItemStack stack, int slot) {
        return slot < PLAYER_HOTBAR_START
                ? moveItemStackTo(stack, PLAYER_HOTBAR_START, PLAYER_INVENTORY_END, false)
                : moveItemStackTo(stack, PLAYER_INVENTORY_START, PLAYER_HOTBAR_START, false);
    }

    @Override
    public void removed(@NotNull Player player) {
        super.removed(player);
        // The listener comes off first, so the endSession calls below notify no one and the grid
        // is never matched again for a closed menu.
        this.inputContainer.removeListener(inputListener);

        access.execute((level, blockPos) -> {
            BlockEntity be = level.getBlockEntity(blockPos);
            // The table is told this player has left.
            if (be instanceof GemcuttersTableBlockEntity gemcutter) {
                gemcutter.release(player);
            }
            // Runs before the hand-over, so the session ends COMPLETE and a banked result still
            // goes back to the player.
            if (state() == STATE_CUTTING && activeRecipe != null) {
                // Leaving mid-cut destroys the stone.
                destroyStone();
            }

            handOverOutputs(player);
        });
    }

    /**
     * Ends the session and hands the outputs to the player: the result if the cut is complete or a result
     * is banked, and the byproduct. The result slot is cleared either way.
     */
    private void handOverOutputs(Player player) {
        // The state is read before endSession zeroes it. A preview that is neither complete nor
        // banked is not given out; it is cleared below.
        ItemStack result = state() == STATE_COMPLETE || isBanked() ? resultContainer.removeItemNoUpdate(0) : ItemStack.EMPTY;
        ItemStack byproduct = byproductContainer.removeItemNoUpdate(0);
        endSession();
        resultContainer.setItem(0, ItemStack.EMPTY);
        this.clearContainer(player, new SimpleContainer(result, byproduct));
    }

    @Override
    public boolean stillValid(@NotNull Player player) {
        return stillValid(access, player, GemcuttingBlocks.GEMCUTTERS_TABLE.get());
    }
}
