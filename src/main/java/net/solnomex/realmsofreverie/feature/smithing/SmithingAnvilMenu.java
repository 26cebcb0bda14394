package net.solnomex.realmsofreverie.feature.smithing;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.OptionalDouble;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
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
import net.neoforged.neoforge.common.util.FakePlayer;
import net.solnomex.quality_api.Config;
import net.solnomex.quality_api.QualityAPI;
import net.solnomex.quality_api.api.Qualities;
import net.solnomex.realmsofreverie.core.minigame.MinigameClock;
import net.solnomex.realmsofreverie.core.minigame.MinigameScore;
import net.solnomex.realmsofreverie.core.minigame.SweepingMarker;
import net.solnomex.realmsofreverie.core.quality.IngredientQuality;
import net.solnomex.realmsofreverie.core.skill.PmmoSkills;

import org.jetbrains.annotations.NotNull;

/**
 * The server side of the smithing anvil: its slots, its synced state, its sounds and its forging.
 *
 * <p>The forging is the <em>hammering</em>: a number of strikes against a sweeping marker, with the
 * zone rolled to a new spot after every strike and shrinking after every landed one.
 *
 * <p>The whole session is server-authoritative: the zone rolls only here, and the result's quality
 * is only rolled here when the minigame ends.
 */
public class SmithingAnvilMenu extends AbstractContainerMenu {
    public static final int GRID_WIDTH = 3;
    public static final int GRID_HEIGHT = 3;
    public static final int GRID_SIZE = GRID_WIDTH * GRID_HEIGHT;

    /** Synced state, all small ints carried by a {@link ContainerData} — no custom packets. */
    public static final int DATA_STATE = 0;
    /** Start of the current zone on the track; its centre is start plus half the width. */
    public static final int DATA_ZONE_START = 1;
    /**
     * Width of the current zone on the 0 to 1000 track.
     */
    public static final int DATA_ZONE_WIDTH = 2;
    /** Sweep duration of the marker, in ticks. */
    public static final int DATA_SWEEP_TICKS = 3;
    // The strike tallies of the current session.
    public static final int DATA_STRIKES_REQUIRED = 4;
    public static final int DATA_PERFECT_STRIKES = 5;
    public static final int DATA_GREAT_STRIKES = 6;
    public static final int DATA_GOOD_STRIKES = 7;
    public static final int DATA_MISSES = 8;
    /**
     * The marker's motion anchor: the {@link MinigameClock} stamp, position and direction it was
     * last set at. Re-anchored on every strike.
     */
    private static final int DATA_ANCHOR_STAMP = 9;
    private static final int DATA_ANCHOR_POSITION = 10;
    private static final int DATA_ANCHOR_FORWARD = 11;
    /** The smith's effective skill times 100, synced to the client. */
    public static final int DATA_SKILL_LEVEL_HUNDREDTHS = 12;
    private static final int DATA_SIZE = 13;

    public static final int STATE_IDLE = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_FORGING = 2;
    public static final int STATE_COMPLETE = 3;

    /**
     * Both ids lie above the 0 to 1000 track, so neither can be mistaken for a reported marker
     * position.
     */
    public static final int FORGE_BUTTON_ID = 1001;
    public static final int ABANDON_BUTTON_ID = 1002;

    /** The band {@link #overallStrikeBand()} reports for a performance below every threshold. */
    public static final int OVERALL_BAD_BAND = 3;

    public static final int GRID_X = 30;
    public static final int GRID_Y = 17;
    public static final int HAMMER_X = 8;
    public static final int HAMMER_Y = 35;
    public static final int RESULT_X = 124;
    public static final int RESULT_Y = 35;
    public static final int PLAYER_INVENTORY_Y = 104;
    public static final int HOTBAR_Y = 162;

    /**
     * The slot order below fixes these indices: the grid is 0 to 8, the hammer 9, the result 10,
     * the main inventory 11 to 37 and the hotbar 38 to 46.
     */
    public static final int HAMMER_MENU_SLOT = GRID_SIZE;
    public static final int RESULT_MENU_SLOT = GRID_SIZE + 1;
    public static final int PLAYER_INVENTORY_START = GRID_SIZE + 2;
    public static final int PLAYER_INVENTORY_SIZE = 36;
    private static final int PLAYER_HOTBAR_START = PLAYER_INVENTORY_START + 27;
    private static final int PLAYER_INVENTORY_END = PLAYER_INVENTORY_START + PLAYER_INVENTORY_SIZE;

    /** Fraction of the zone's width, either side of centre, that reads as PERFECT before shrinking. */
    private static final double PERFECT_BAND_EDGE = 0.10;

    /** Fraction of the zone's width, either side of centre, that reads as GREAT before shrinking. */
    private static final double GREAT_BAND_EDGE = 0.267;

    /** The least distance between the marker and a newly rolled zone's centre. */
    private static final int MINIMUM_STRIKE_LEAD = 260;

    /** How far from the track's ends a zone start is kept, when the track is wide enough. */
    private static final int ZONE_EDGE_MARGIN = 120;

    /** The narrowest the zone may get. */
    public static final int MINIMUM_ZONE_WIDTH = 30;

    /** Durability a smithing hammer loses per forge. */
    private static final int HAMMER_DAMAGE_PER_FORGE = 1;

    /** Sparks sent up from the anvil on every perfect strike. */
    private static final int SPARKS_PER_PERFECT_STRIKE = 14;

    /** Strikes a recipe may need before each extra one lengthens the sweep. */
    private static final int BASE_STRIKES = 3;

    /** Misses are counted up to this many. */
    private static final int MAXIMUM_TRACKED_MISSES = 999;

    private final ForgeContainer forgeContainer;
    private final ForgeContainer hammerContainer;
    private final Container resultContainer = new ResultContainer();
    private final ContainerListener forgeListener = container -> slotsChanged(container);
    private final ContainerData data;
    private final ContainerLevelAccess access;
    private final Player player;

    private RecipeHolder<ForgingRecipe> activeRecipe;
    /** The most recent strike's game tick — at most one strike is accepted per tick. */
    private long lastStrikeGameTime = Long.MIN_VALUE;
    private boolean holdsForgeLock;

    /** The quality inherited from the ingredients, measured when the forge takes its materials. */
    private OptionalDouble ingredientQualityLevel = OptionalDouble.empty();

    public SmithingAnvilMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, ContainerLevelAccess.NULL, new ForgeContainer(GRID_SIZE), new ForgeContainer(1));
    }

    public SmithingAnvilMenu(int containerId, Inventory playerInventory, ContainerLevelAccess access, ForgeContainer forgeContainer, ForgeContainer hammerContainer) {
        super(SmithingMenus.SMITHING_ANVIL.get(), containerId);
        checkContainerSize(forgeContainer, GRID_SIZE);
        checkContainerSize(hammerContainer, 1);
        this.forgeContainer = forgeContainer;
        this.hammerContainer = hammerContainer;
        this.access = access;
        this.player = playerInventory.player;
        // Every value starts at 0, so a new menu is IDLE with an empty tally.
        this.data = new SimpleContainerData(DATA_SIZE);

        for (int row = 0; row < GRID_HEIGHT; row++) {
            for (int col = 0; col < GRID_WIDTH; col++) {
                addSlot(new Slot(forgeContainer, col + row * GRID_WIDTH, GRID_X + col * 18, GRID_Y + row * 18) {
                    @Override
                    public boolean mayPlace(@NotNull ItemStack stack) {
                        return !isGridLocked();
                    }

                    @Override
                    public boolean mayPickup(@NotNull Player player) {
                        return !isGridLocked();
                    }
                });
            }
        }

        addSlot(new Slot(hammerContainer, 0, HAMMER_X, HAMMER_Y) {
            @Override
            public boolean mayPlace(@NotNull ItemStack stack) {
                return stack.is(SmithingTags.SMITHING_HAMMERS);
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }

            @Override
            public boolean mayPickup(@NotNull Player player) {
                return !isForging();
            }
        });

        addSlot(new Slot(resultContainer, 0, RESULT_X, RESULT_Y) {
            @Override
            public boolean mayPlace(@NotNull ItemStack stack) {
                return false;
            }

            @Override
            public boolean mayPickup(@NotNull Player player) {
                // A READY result must go through the minigame first. An IDLE result, which has no
                // minigame, still needs a hammer to take.
                return state() == STATE_COMPLETE || state() == STATE_IDLE && hasHammer();
            }

            @Override
            public void onTake(@NotNull Player player, @NotNull ItemStack stack) {
                // A recipe with no hammering skipped the minigame: the smith still forged it, so
                // it still wears the tool, still eats the metal, and still earns experience.
                if (assembledWithoutMinigame()) {
                    if (player instanceof ServerPlayer serverPlayer) SmithingXp.awardForForge(serverPlayer, stack, 0.0);
                    damageHammer();
                    consumeIngredients();
                }
                // Ending the session marks the grid changed, so any leftovers are matched again
                // before the item leaves the slot.
                endSession();
                super.onTake(player, stack);
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // The player's main inventory is indices 9 to 35; the hotbar, indices 0 to 8, is
                // added last.
                addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, PLAYER_INVENTORY_Y + row * 18));
            }
        }

        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInventory, col, 8 + col * 18, HOTBAR_Y));
        }

        addDataSlots(data);

        forgeContainer.addListener(forgeListener);
        // The initial match happens on the server only, because slotsChanged returns at once on
        // the client.
        slotsChanged(forgeContainer);
        if (!player.level().isClientSide) syncSkillLevel();
    }

    public int get(int index) {
        return data.get(index);
    }

    public int state() {
        return data.get(DATA_STATE);
    }

    public boolean isForging() {
        return state() == STATE_FORGING;
    }

    /** Whether {@code grid} is the grid container this menu was built around. */
    public boolean isViewing(Container grid) {
        return forgeContainer == grid;
    }

    public boolean hasHammer() {
        return hammerContainer.getItem(0).is(SmithingTags.SMITHING_HAMMERS);
    }

    /** Whether pressing the button would start a minigame. */
    public boolean canStartForging() {
        return state() == STATE_READY && hasHammer();
    }

    /** Whether a result is shown but no hammer is in place to forge or take it. */
    public boolean awaitingHammer() {
        return !hasHammer() && state() != STATE_COMPLETE && !resultContainer.getItem(0).isEmpty();
    }

    /**
     * How close to centre the perfect band reaches at the given width, shrinking with every landed
     * strike but never below half the configured minimum.
     */
    public int perfectBandHalfWidth(int zoneWidth) {
        // For example, a zone width of 300 gives 30 before any strike. With a shrink factor of 0.8
        // and two strikes landed, that becomes 30 × 0.64 = 19.2, which rounds to 19, unless half
        // the configured minimum is larger.
        double anchored = zoneWidth * PERFECT_BAND_EDGE
                * Math.pow(SmithingConfigs.PERFECT_BAND_SHRINK.get(), strikesLanded());
        return (int) Math.round(Math.max(anchored, SmithingConfigs.PERFECT_BAND_MINIMUM.get() / 2.0));
    }

    public int greatBandHalfWidth(int zoneWidth) {
        double anchored = zoneWidth * GREAT_BAND_EDGE
                * Math.pow(SmithingConfigs.GREAT_BAND_SHRINK.get(), strikesLanded());
        // The great band is never narrower than the perfect band, so every perfect distance also
        // lies within it.
        return Math.max((int) Math.round(anchored), perfectBandHalfWidth(zoneWidth));
    }

    /** Where the marker is at the current game time, offset by the partial tick. */
    public int currentMarkerPosition(float partialTick) {
        return motion().stateAt(player.level().getGameTime(), partialTick).position();
    }

    /** The marker's sweep as described by the synced anchor and the bounce configs. */
    private SweepingMarker.Motion motion() {
        return new SweepingMarker.Motion(
                data.get(DATA_ANCHOR_STAMP),
                data.get(DATA_ANCHOR_POSITION),
                data.get(DATA_ANCHOR_FORWARD) == 1,
                data.get(DATA_SWEEP_TICKS),
                SmithingConfigs.BOUNCE_SPEED_BOOST.get(),
                SmithingConfigs.BOUNCE_SPEED_MAX.get());
    }

    private void anchorMarker(int position, boolean forward) {
        data.set(DATA_ANCHOR_STAMP, MinigameClock.stamp(player.level().getGameTime()));
        data.set(DATA_ANCHOR_POSITION, position);
        data.set(DATA_ANCHOR_FORWARD, forward ? 1 : 0);
    }

    /** The grid is the piece while the piece is being made; nothing may be taken from or placed into it. */
    private boolean isGridLocked() {
        return state() == STATE_FORGING || state() == STATE_COMPLETE;
    }

    @Override
    public void slotsChanged(@NotNull Container container) {
        super.slotsChanged(container);
        // While the grid is locked, grid changes, including the forge's own consumption, must not
        // rematch or reset the session.
        if (player.level().isClientSide || isGridLocked()) return;

        CraftingInput input = gridInput();
        Optional<RecipeHolder<ForgingRecipe>> match = findRecipe(input);
        if (match.isEmpty()) {
            clearForge();
            return;
        }
        RecipeHolder<ForgingRecipe> holder = match.get();
        // The same recipe matching again keeps the current result and state, so an unrelated grid
        // change does not rebuild the piece.
        if (holder.equals(activeRecipe)) return;

        activeRecipe = holder;
        ForgingRecipe recipe = holder.value();
        resultContainer.setItem(0, recipe.assemble(input, player.level().registryAccess()));
        // A recipe without quality settings stays IDLE, and its result can be taken straight away
        // with a hammer in place.
        data.set(DATA_STATE, recipe.quality().isPresent() ? STATE_READY : STATE_IDLE);
    }

    private Optional<RecipeHolder<ForgingRecipe>> findRecipe(CraftingInput input) {
        Level level = player.level();
        // The current recipe is passed as a hint, so it is checked before the others.
        return level.getRecipeManager().getRecipeFor(SmithingRecipes.FORGING_TYPE.get(), input, level, activeRecipe);
    }

    private CraftingInput gridInput() {
        List<ItemStack> stacks = new ArrayList<>(GRID_SIZE);
        for (int i = 0; i < GRID_SIZE; i++) stacks.add(forgeContainer.getItem(i));
        return CraftingInput.of(GRID_WIDTH, GRID_HEIGHT, stacks);
    }

    @Override
    public void broadcastChanges() {
        // The skill level can change at any time, so it is read again on every broadcast.
        syncSkillLevel();
        super.broadcastChanges();
    }

    private void syncSkillLevel() {
        long hundredths = (long) Math.floor(PmmoSkills.effectiveLevel(player, SmithingConfigs.SKILL.get()) * 100.0);
        // Container data is synced as a short, so the value is clamped to 0 to 32767, which is a
        // skill of at most 327.67. For example, a level of 12.345 is sent as 1234.
        data.set(DATA_SKILL_LEVEL_HUNDREDTHS, (int) Math.clamp(hundredths, 0, Short.MAX_VALUE));
    }

    @Override
    public boolean clickMenuButton(@NotNull Player player, int buttonId) {
        if (player.level().isClientSide) return false;
        // Abandoning is checked before the hammer test. The hammer slot refuses pickup while
        // forging, so the hammer should still be present; the check also lets a session without
        // one still be ended.
        if (buttonId == ABANDON_BUTTON_ID) return abandonForge();
        if (!hasHammer()) return false;
        if (buttonId == FORGE_BUTTON_ID) return startForging();
        // Any other button id is taken as the client's reported marker position. The forge and
        // abandon ids are handled first, so they are never read as a position.
        return strike(buttonId);
    }

    private boolean startForging() {
        if (state() != STATE_READY || activeRecipe == null) return false;
        ForgingRecipe recipe = activeRecipe.value();
        recipe.quality().ifPresent(settings -> beginForging(recipe, settings));
        return true;
    }

    private boolean abandonForge() {
        if (!isForging()) return false;
        forfeitForge();
        return true;
    }

    private boolean strike(int reportedMarkerPosition) {
        if (!isForging()) return false;
        long now = player.level().getGameTime();
        // A second strike in the same game tick is refused and does not count as a miss.
        if (now == lastStrikeGameTime) return false;
        lastStrikeGameTime = now;
        // The strike is judged against the motion as it stood before this strike. It must be
        // computed before the re-anchor below changes that motion.
        int judged = judgedPosition(reportedMarkerPosition);
        // Re-anchor the marker where it stands now, so the synced motion continues from here.
        SweepingMarker.State moment = motion().stateAt(now, 0.0F);
        anchorMarker(moment.position(), moment.forward());
        // This runs after the re-anchor, so the zone rolled inside it measures its lead from the
        // marker's re-anchored position.
        resolveStrike(judged);
        return true;
    }

    /**
     * The position a strike is judged against, worked out by {@link SweepingMarker#judgedPosition}
     * from the client's reported position, the synced motion and the zone's centre.
     */
    private int judgedPosition(int reportedMarkerPosition) {
        int zoneWidth = data.get(DATA_ZONE_WIDTH);
        return SweepingMarker.judgedPosition(
                player,
                player.level().getGameTime(),
                reportedMarkerPosition,
                motion(),
                data.get(DATA_ZONE_START) + zoneWidth / 2,
                perfectBandHalfWidth(zoneWidth) / 2);
    }

    private void resolveStrike(int markerPosition) {
        int zoneWidth = data.get(DATA_ZONE_WIDTH);
        int centre = data.get(DATA_ZONE_START) + zoneWidth / 2;
        int distance = Math.abs(markerPosition - centre);
        // Integer halving, so a width of 45 accepts distances up to 22. A miss keeps the zone's
        // width and only moves it.
        if (distance > zoneWidth / 2) {
            // The miss count is capped, so it stays within range for syncing.
            data.set(DATA_MISSES, Math.min(data.get(DATA_MISSES) + 1, MAXIMUM_TRACKED_MISSES));
            playSound(SoundEvents.ANVIL_LAND, 0.6f);
            rollZone(zoneWidth);
            return;
        }

        if (distance <= perfectBandHalfWidth(zoneWidth)) {
            data.set(DATA_PERFECT_STRIKES, data.get(DATA_PERFECT_STRIKES) + 1);
            showSparks();
        } else if (distance <= greatBandHalfWidth(zoneWidth)) {
            data.set(DATA_GREAT_STRIKES, data.get(DATA_GREAT_STRIKES) + 1);
        } else {
            data.set(DATA_GOOD_STRIKES, data.get(DATA_GOOD_STRIKES) + 1);
        }
        int landed = strikesLanded();
        // Pitch climbs 0.1 per landed strike; for example, the third landed strike plays at 1.2.
        playSound(SoundEvents.ANVIL_USE, 0.9f + 0.1f * landed);

        // Misses never count towards the required strikes; only perfect, great and good strikes
        // finish the forge.
        if (landed >= data.get(DATA_STRIKES_REQUIRED)) {
            completeForge();
        } else {
            int shrunk = shrinkZone(zoneWidth);
            data.set(DATA_ZONE_WIDTH, shrunk);
            rollZone(shrunk);
        }
    }

    /** A perfect strike sends sparks up from the anvil. */
    private void showSparks() {
        // Only runs where the access has a real level and position; the client-side menu uses the
        // null access, so it shows nothing.
        access.execute((level, pos) -> {
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(
                        ParticleTypes.ELECTRIC_SPARK,
                        pos.getX() + 0.5, pos.getY() + 1.05, pos.getZ() + 0.5,
                        SPARKS_PER_PERFECT_STRIKE,
                        0.22, 0.02, 0.22, 0.06);
            }
        });
    }

    private int strikesLanded() {
        return data.get(DATA_PERFECT_STRIKES) + data.get(DATA_GREAT_STRIKES) + data.get(DATA_GOOD_STRIKES);
    }

    private int shrinkZone(int zoneWidth) {
        double shrink = activeRecipe.value().quality()
                .map(ForgingRecipe.QualitySettings::zoneShrink).orElse(1.0);
        // The zone never shrinks below 30, however many strikes land. A recipe without quality
        // settings keeps the width, since its factor is 1.0.
        return Math.max(MINIMUM_ZONE_WIDTH, (int) Math.round(zoneWidth * shrink));
    }

    private void damageHammer() {
        access.execute((level, pos) -> {
            if (level instanceof ServerLevel serverLevel) {
                // Without a server player the hammer is damaged with no owner.
                ServerPlayer smith = player instanceof ServerPlayer serverPlayer ? serverPlayer : null;
                hammerContainer.getItem(0).hurtAndBreak(HAMMER_DAMAGE_PER_FORGE, serverLevel, smith, item ->
                        level.playSound(null, pos, SoundEvents.ITEM_BREAK, SoundSource.BLOCKS, 0.8f, 0.8f));
                hammerContainer.setChanged();
            }
        });
    }

    /** A recipe without quality settings skips the minigame — see {@link ForgingRecipe}. */
    private boolean assembledWithoutMinigame() {
        return activeRecipe != null && activeRecipe.value().quality().isEmpty();
    }

    private void forfeitForge() {
        damageHammer();
        resultContainer.setItem(0, ItemStack.EMPTY);
        endSession();
        playSound(SoundEvents.ANVIL_LAND, 0.5f);
    }

    private void completeForge() {
        damageHammer();
        ItemStack result = resultContainer.getItem(0);
        if (activeRecipe.value().quality().isPresent()) applyForgedQuality(result);
        // The result is set again, so the quality change on the same stack is pushed out as a slot
        // change.
        resultContainer.setItem(0, result);
        if (player instanceof ServerPlayer serverPlayer) {
            SmithingXp.awardForForge(serverPlayer, result, bandPosition());
        }
        // COMPLETE keeps the grid locked and the hammer movable until the result is taken. The
        // anvil's forge lock is already released at this point.
        data.set(DATA_STATE, STATE_COMPLETE);
        holdForgeLock(false);
        playSound(SoundEvents.ANVIL_USE, 1.2f);
    }

    /**
     * Rolls the piece's quality level — see {@link SmithingSkill} — and blends it with the
     * ingredients' quality unless the top level was rolled.
     */
    private void applyForgedQuality(ItemStack result) {
        RandomSource r = player.level().getRandom();
        int rolledLevel = SmithingSkill.rollQualityLevel(player, bandPosition(), isPerfectForge(), r);
        // Rolling the top level, 5, skips blending, so weaker ingredients cannot pull it down.
        double targetLevel = rolledLevel == SmithingSkill.CELESTIAL_TIER_LEVEL
                ? rolledLevel
                : IngredientQuality.blendedLevel(ingredientQualityLevel, SmithingConfigs.INGREDIENT_QUALITY_WEIGHT.get(), rolledLevel);
        Qualities.forLevel(result, targetLevel, r)
                .filter(quality -> Qualities.apply(result, quality))
                .ifPresent(quality -> recordSmith(result));
    }

    /**
     * Inscribes the smith's name when the config records crafters, the piece has none yet and the
     * smith is not a fake player.
     */
    private void recordSmith(ItemStack result) {
        if (!result.has(QualityAPI.CRAFTER.get())
                && !(player instanceof FakePlayer)
                && Config.RECORD_CRAFTER.get()) {
            result.set(QualityAPI.CRAFTER.get(), player.getGameProfile().getName());
        }
    }

    /** The session's score — the two strike weights and the miss penalty come from config. */
    private MinigameScore score() {
        return MinigameScore.of(
                data.get(DATA_PERFECT_STRIKES), data.get(DATA_GREAT_STRIKES),
                data.get(DATA_GOOD_STRIKES), data.get(DATA_MISSES), data.get(DATA_STRIKES_REQUIRED),
                SmithingConfigs.GREAT_STRIKE_WEIGHT.get(),
                SmithingConfigs.GOOD_STRIKE_WEIGHT.get(),
                SmithingConfigs.MISS_PENALTY.get());
    }

    /**
     * The band of the overall performance, {@code 0} for a full score up to {@link
     * #OVERALL_BAD_BAND} below the good-strike weight.
     */
    public int overallStrikeBand() {
        double performance = score().performance();
        if (performance >= 1.0) return 0;
        if (performance >= SmithingConfigs.GREAT_STRIKE_WEIGHT.get()) return 1;
        return performance >= SmithingConfigs.GOOD_STRIKE_WEIGHT.get() ? 2 : OVERALL_BAD_BAND;
    }

    private boolean isPerfectForge() {
        return score().isFlawless();
    }

    /** Where the forge's score places it within the quality band. */
    public double bandPosition() {
        return score().bandPosition();
    }

    /** Tells the {@link SmithingAnvilBlockEntity} once when a forge starts and once when it ends. */
    private void holdForgeLock(boolean holding) {
        // Repeated calls with the same value do nothing, so forgeStarted and forgeEnded are each
        // sent once per forge.
        if (holdsForgeLock == holding) return;
        holdsForgeLock = holding;
        access.execute((level, pos) -> {
            if (level.getBlockEntity(pos) instanceof SmithingAnvilBlockEntity anvil) {
                if (holding) anvil.forgeStarted();
                else anvil.forgeEnded();
            }
        });
    }

    /**
     * Sets up a new minigame: sweep speed, strike count, tallies and heat-adjusted zone; then takes
     * the ingredients and rolls the first zone.
     */
    private void beginForging(ForgingRecipe recipe, ForgingRecipe.QualitySettings settings) {
        // The sweep lengthens only for strikes beyond 3. For example, a base of 40 ticks, 5 ticks
        // per extra strike and 5 strikes gives 40 + 5 × 2 = 50; recipes with 3 strikes or fewer
        // keep the base.
        data.set(DATA_SWEEP_TICKS, settings.sweepTicks()
                + SmithingConfigs.SWEEP_TICKS_PER_EXTRA_STRIKE.get() * Math.max(0, recipe.hammering() - BASE_STRIKES));
        // The sweep ticks must be set before the marker is anchored and the zone rolled, since the
        // marker's position is read from both.
        anchorMarker(0, true);
        data.set(DATA_STRIKES_REQUIRED, recipe.hammering());
        data.set(DATA_PERFECT_STRIKES, 0);
        data.set(DATA_GREAT_STRIKES, 0);
        data.set(DATA_GOOD_STRIKES, 0);
        data.set(DATA_MISSES, 0);
        // Heat is read from the grid before consumption. Once each stack shrinks by one, single
        // ingots are gone.
        int zoneWidth = heatAdjustedZoneWidth(settings.zoneWidth());
        data.set(DATA_ZONE_WIDTH, zoneWidth);
        // The state must be FORGING before the ingredients are consumed. Consuming them fires
        // slotsChanged, which returns early on a locked grid instead of clearing the result.
        data.set(DATA_STATE, STATE_FORGING);
        holdForgeLock(true);
        // The ingredients' quality is measured before they are consumed.
        ingredientQualityLevel = IngredientQuality.inheritedLevel(gridInput().items());
        consumeIngredients();
        rollZone(zoneWidth);
    }

    /**
     * Scales the zone width by the average zone multiplier of the heated ingots in the grid; a grid
     * without heated ingots keeps the width as it is.
     */
    private int heatAdjustedZoneWidth(int zoneWidth) {
        long now = player.level().getGameTime();
        double heatSum = 0;
        int heatedStacks = 0;
        for (int i = 0; i < GRID_SIZE; i++) {
            ItemStack stack = forgeContainer.getItem(i);
            if (!(stack.getItem() instanceof HeatedIngotItem)) continue;
            heatSum += HeatedIngotItem.phaseOf(stack, now).zoneMultiplier();
            heatedStacks++;
        }
        if (heatedStacks == 0) return zoneWidth;
        // For example, width 200 with two heated ingots at multipliers 1.2 and 0.8 averages 1.0
        // and stays at 200. The result is held between 30 and the full track.
        return Math.clamp(Math.round(zoneWidth * heatSum / heatedStacks), MINIMUM_ZONE_WIDTH, SweepingMarker.TRACK_LENGTH);
    }

    private void rollZone(int zoneWidth) {
        data.set(DATA_ZONE_START, rollZoneStart(zoneWidth, currentMarkerPosition(0.0f)));
    }

    /**
     * Uniform over the starts whose <em>centre</em> is at least {@link #MINIMUM_STRIKE_LEAD} from
     * the marker's current position, on either side of it.
     */
    private int rollZoneStart(int zoneWidth, int marker) {
        // The track runs from 0 to 1000, so a zone start lies between 0 and 1000 minus its width.
        // For example, a width of 200 leaves starts 0 to 800, and with both 120 margins in place,
        // 120 to 680.
        int widestStart = SweepingMarker.TRACK_LENGTH - zoneWidth;
        // A track that cannot hold both margins drops them.
        boolean marginsFit = widestStart >= ZONE_EDGE_MARGIN * 2;
        int earliestStart = marginsFit ? ZONE_EDGE_MARGIN : 0;
        int latestStart = marginsFit ? widestStart - ZONE_EDGE_MARGIN : widestStart;
        int centreOffset = zoneWidth / 2;
        // The starts fall into two runs, one behind the marker and one ahead of it. They never
        // overlap, because their inner ends are twice the lead apart. For example, with width 200
        // and the marker at 500, the run behind is 120 to 140 (21 starts; start 140 centres at
        // 240, exactly 260 back), and the run ahead is 660 to 680 (21 starts).
        int behindSegmentCount = Math.min(latestStart, marker - MINIMUM_STRIKE_LEAD - centreOffset) - earliestStart + 1;
        int aheadSegmentStart = Math.max(earliestStart, marker + MINIMUM_STRIKE_LEAD - centreOffset);
        int aheadSegmentCount = latestStart - aheadSegmentStart + 1;
        // A run that lies past the track's end comes out negative and counts as empty.
        int legalPositions = Math.max(0, behindSegmentCount) + Math.max(0, aheadSegmentCount);
        if (legalPositions == 0) {
            // No start keeps the lead: put the zone at the end of the track away from the marker.
            return marker < 500 ? latestStart : earliestStart;
        }

        RandomSource random = player.level().getRandom();
        // One draw over both runs together, so every legal start is equally likely. In the
        // example, a pick below 21 maps to 120 plus the pick; otherwise it maps to 660 plus the
        // pick minus 21.
        int pick = random.nextInt(legalPositions);
        return pick < Math.max(0, behindSegmentCount) ? earliestStart + pick : aheadSegmentStart + (pick - Math.max(0, behindSegmentCount));
    }

    private void consumeIngredients() {
        for (int i = 0; i < GRID_SIZE; i++) {
            forgeContainer.getItem(i).shrink(1);
        }
        forgeContainer.setChanged();
    }

    /** Forgets the recipe and resets the minigame; marking the grid changed lets it match again. */
    private void endSession() {
        // The recipe must be forgotten first; otherwise the rematch triggered by setChanged would
        // keep the old one.
        activeRecipe = null;
        endMinigame();
        forgeContainer.setChanged();
    }

    /** The grid matches no recipe: clear the result and reset. */
    private void clearForge() {
        activeRecipe = null;
        resultContainer.setItem(0, ItemStack.EMPTY);
        endMinigame();
    }

    private void endMinigame() {
        holdForgeLock(false);
        // Everything is zeroed, including the skill level, which the next broadcast fills in
        // again. The state falls back to IDLE.
        for (int i = 0; i < DATA_SIZE; i++) data.set(i, 0);
    }

    private void playSound(SoundEvent sound, float pitch) {
        access.execute((level, pos) -> level.playSound(null, pos, sound, SoundSource.BLOCKS, 0.6f, pitch));
    }

    // ── Slot plumbing ─────────────────────────────────────────────────────────

    @Override
    public @NotNull ItemStack quickMoveStack(@NotNull Player player, int slotIndex) {
        Slot slot = this.slots.get(slotIndex);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        // Grid, hammer and result slots that refuse pickup also refuse shift-clicks.
        if (slotIndex < PLAYER_INVENTORY_START && !slot.mayPickup(player)) return ItemStack.EMPTY;

        ItemStack original = slot.getItem().copy();
        ItemStack stack = slot.getItem();

        if (slotIndex < PLAYER_INVENTORY_START) {
            // The search runs from the end of the range, so the hotbar is filled first.
            if (!moveItemStackTo(stack, PLAYER_INVENTORY_START, PLAYER_INVENTORY_END, true)) return ItemStack.EMPTY;
            // The result is a single piece, so whatever did not fit is dropped and the slot ends
            // up empty before onTake ends the session.
            if (slotIndex == RESULT_MENU_SLOT) dropUnplacedResult(player, stack);
            slot.onQuickCraft(stack, original);
        } else if (!movedIntoAnvil(stack) && !movedWithinPlayerInventory(stack, slotIndex)) {
            return ItemStack.EMPTY;
        }

        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        // Returning empty when nothing moved stops the caller from repeating the shift-click.
        if (stack.getCount() == original.getCount()) return ItemStack.EMPTY;
        slot.onTake(player, original.copyWithCount(original.getCount() - stack.getCount()));
        return original;
    }

    /** Drops whatever part of a shift-clicked result did not fit into the player's inventory. */
    private void dropUnplacedResult(Player player, ItemStack remainder) {
        if (remainder.isEmpty()) return;
        if (player instanceof ServerPlayer) player.drop(remainder.copy(), false);
        remainder.setCount(0);
    }

    private boolean movedIntoAnvil(ItemStack stack) {
        // Hammers only ever go to the hammer slot; a full hammer slot falls through to the
        // inventory-side move.
        if (stack.is(SmithingTags.SMITHING_HAMMERS)) return moveItemStackTo(stack, HAMMER_MENU_SLOT, HAMMER_MENU_SLOT + 1, false);
        return !isGridLocked() && moveItemStackTo(stack, 0, GRID_SIZE, false);
    }

    /** The result slot is never gathered by a double-click collect. */
    @Override
    public boolean canTakeItemForPickAll(@NotNull ItemStack carried, @NotNull Slot slot) {
        return slot.container != resultContainer;
    }

    private boolean movedWithinPlayerInventory(ItemStack stack, int slotIndex) {
        // Main inventory moves to the hotbar, and the hotbar moves to the main inventory.
        if (slotIndex < PLAYER_HOTBAR_START) return moveItemStackTo(stack, PLAYER_HOTBAR_START, PLAYER_INVENTORY_END, false);
        return moveItemStackTo(stack, PLAYER_INVENTORY_START, PLAYER_HOTBAR_START, false);
    }

    @Override
    public void removed(@NotNull Player player) {
        super.removed(player);
        // This is released before anything else, so the anvil is never left locked by a closed
        // menu.
        holdForgeLock(false);
        forgeContainer.removeListener(forgeListener);
        access.execute((level, pos) -> {
            if (level.getBlockEntity(pos) instanceof SmithingAnvilBlockEntity anvil) anvil.release(player);
            // Stepping away abandons the piece.
            if (state() == STATE_FORGING) forfeitForge();

            // A finished piece is handed back to the player rather than lost.
            if (state() == STATE_COMPLETE) handOverForgedResult(player);
            // A result still showing here was never forged, so it is discarded rather than given.
            resultContainer.setItem(0, ItemStack.EMPTY);
        });
    }

    private void handOverForgedResult(Player player) {
        // The piece is taken out before the session ends, so it cannot be cleared along with the
        // session.
        ItemStack forged = resultContainer.removeItemNoUpdate(0);
        endSession();
        // clearContainer gives the piece to the player, or drops it if the player cannot receive
        // it.
        clearContainer(player, new SimpleContainer(forged));
    }

    @Override
    public boolean stillValid(@NotNull Player player) {
        return AbstractContainerMenu.stillValid(access, player, SmithingBlocks.SMITHING_ANVIL.get());
    }
}
