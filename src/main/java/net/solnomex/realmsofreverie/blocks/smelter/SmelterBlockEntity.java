/*
 * Runs a fuel-burning melter that turns the item in the input slot into fluid through a melting
 * recipe, stores it in a 4000 mB tank and pushes it into a block behind and below. Raw ores also
 * earn their smelting experience, which is kept as a fractional balance. With the XP filter in the
 * upgrade slot, that balance becomes XP items in the capture slot; without the filter it is
 * spawned as orbs at a vent. The static tick runs each step in a fixed order: the sync countdown,
 * fuel burn, relighting, tickMelting, XP ejection, draining and the LIT state. Every setChanged
 * call asks for a debounced client update that carries the full save data.
 */
package net.solnomex.realmsofreverie.blocks.smelter;

import dev.lopyluna.slag.content.blocks.melter.MeltingRecipe;
import dev.lopyluna.slag.content.blocks.multiblock.LerpedFloat;
import dev.lopyluna.slag.content.blocks.smart.SmartFluidTank;
import dev.lopyluna.slag.register.AllRecipes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;
import net.solnomex.realmsofreverie.registry.BlockEntityRegistry;
import net.solnomex.realmsofreverie.registry.ItemRegistry;
import net.solnomex.realmsofreverie.utils.SmelterOreXp;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SmelterBlockEntity extends BaseContainerBlockEntity {

    /**
     * Slot indices into items. canPlaceItem limits the fuel slot to burnable stacks and the
     * upgrade slot to UPGRADE_TAG, and refuses the capture slot, so only tickMelting puts items
     * there.
     */
    public static final int INPUT_SLOT  = 0;
    public static final int FUEL_SLOT   = 1;
    public static final int UPGRADE_SLOT = 2;
    public static final int XP_CAPTURE_SLOT = 3;

    private static final int SLOT_COUNT = 4;

    /**
     * Indices served through data to the menu. For any other index, get returns 0 and set does
     * nothing.
     */
    public static final int DATA_LIT_TIME         = 0;
    public static final int DATA_LIT_DURATION     = 1;
    public static final int DATA_MELTING_PROGRESS  = 2;
    public static final int DATA_MELTING_TARGET    = 3;
    private static final int DATA_COUNT = 4;

    public static final int TANK_CAPACITY = 4000;
    private static final int DRAIN_RATE_MB_PER_TICK = 10;
    /**
     * Minimum number of ticks between two client updates. Requests made during that window
     * collapse into one queued update.
     */
    private static final int SYNC_RATE = 8;
    /**
     * Melt duration is chosen by the total output: 648 mB or more takes 256 ticks, anything less
     * takes 150. For example, 90 mB takes 150 ticks, or 75 with the speed upgrade.
     */
    private static final int MELT_TIME_TICKS = 150;
    private static final int BLOCK_MELT_TIME_TICKS = 256;
    private static final int BLOCK_MELT_THRESHOLD_MB = 648;
    public static final TagKey<Item> UPGRADE_TAG = TagKey.create(
        Registries.ITEM, ResourceLocation.fromNamespaceAndPath("realmsofreverie", "smelter_upgrades")
    );

    /**
     * When this item id is registered, captured XP becomes nuggets worth 3 points each; otherwise
     * it becomes experience bottles worth 7.
     */
    private static final ResourceLocation XP_NUGGET_ITEM_ID =
        ResourceLocation.parse("create:experience_nugget");
    private static final int XP_POINTS_PER_NUGGET = 3;
    private static final int XP_POINTS_PER_BOTTLE = 7;

    /**
     * Cached melting-recipe lookup used by every melt check. smeltingXpCheck is consulted only to
     * read the experience value of a smelting recipe.
     */
    private final RecipeManager.CachedCheck<SingleRecipeInput, MeltingRecipe> quickCheck =
        RecipeManager.createCheck(AllRecipes.MELTING.get());

    private final RecipeManager.CachedCheck<SingleRecipeInput, SmeltingRecipe> smeltingXpCheck =
        RecipeManager.createCheck(RecipeType.SMELTING);

    private NonNullList<ItemStack> items;
    private final FluidTank tank;
    /**
     * Reusable tank that tankCanAcceptAllResultFluids refills from the real tank on each call, so
     * test fills never touch stored fluid.
     */
    private final FluidTank fillCapacityScratchTank;
    private IItemHandler itemHandler;

    /**
     * Stays null until the first load. It is advanced at the start of every tick, on both sides.
     */
    private LerpedFloat fluidLevel;
    private int syncCooldown;
    private boolean queuedSync;

    private int litTime;
    private int litDuration;
    /**
     * Experience earned but not yet paid out. Only whole items or whole orb points are removed
     * from it, so the fractions carry into later melts.
     */
    private float pendingSmeltXp;
    /**
     * Long.MIN_VALUE means no melt has completed. Loading falls back to it when the key is absent.
     */
    private long lastSmeltCompletedGameTime = Long.MIN_VALUE;
    /**
     * Counts ticks under the efficiency upgrade so that fuel burns only on every second tick.
     */
    private int efficiencyFuelAccumulator;

    public int meltingProgress;
    public int meltingTarget;

    /**
     * Exposes the four progress ints to the menu. set writes straight into the fields, and the
     * menu side relies on this.
     */
    public final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case DATA_LIT_TIME         -> litTime;
                case DATA_LIT_DURATION     -> litDuration;
                case DATA_MELTING_PROGRESS -> meltingProgress;
                case DATA_MELTING_TARGET   -> meltingTarget;
                default                    -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                case DATA_LIT_TIME         -> litTime         = value;
                case DATA_LIT_DURATION     -> litDuration     = value;
                case DATA_MELTING_PROGRESS -> meltingProgress  = value;
                case DATA_MELTING_TARGET   -> meltingTarget    = value;
            }
        }

        @Override
        public int getCount() {
            return DATA_COUNT;
        }
    };

    public SmelterBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityRegistry.SMELTER.get(), pos, state);
        this.items = NonNullList.withSize(SLOT_COUNT, ItemStack.EMPTY);
        // The tank is given a callback that calls setChanged, which ties fluid changes into saving
        // and client sync.
        this.tank = new SmartFluidTank(TANK_CAPACITY, fluidStack -> setChanged());
        this.fillCapacityScratchTank = new FluidTank(TANK_CAPACITY);
    }

    /**
     * The same tank and item wrapper are returned for every side, because the side argument is
     * ignored.
     */
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK,
            BlockEntityRegistry.SMELTER.get(),
            (be, side) -> be.getFluidHandler());
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK,
            BlockEntityRegistry.SMELTER.get(),
            (be, side) -> be.getItemHandler());
    }

    private IFluidHandler getFluidHandler() {
        return tank;
    }

    /**
     * The InvWrapper is created on first request and reused after that, so capability users share
     * one wrapper over this container.
     */
    private IItemHandler getItemHandler() {
        if (itemHandler == null) {
            itemHandler = new InvWrapper(this);
        }
        return itemHandler;
    }

    public FluidTank getTank() {
        return tank;
    }

    @Nullable
    public LerpedFloat getFluidLevel() {
        return fluidLevel;
    }

    /**
     * Fraction from 0 to 1 of the tank's capacity. For example, 1000 mB gives 0.25.
     */
    public float getFillState() {
        return (float) tank.getFluidAmount() / tank.getCapacity();
    }

    public boolean isLit() {
        return litTime > 0;
    }

    private boolean hasMeltableRecipe(ItemStack input, Level level) {
        if (input.isEmpty()) return false;
        return quickCheck.getRecipeFor(new SingleRecipeInput(input), level).isPresent();
    }

    public boolean canMelt(ItemStack input) {
        return level != null && hasMeltableRecipe(input, level);
    }

    /**
     * Gate for lighting new fuel. It needs a melting recipe, room in the tank for every result
     * fluid at once, and room in the capture slot for the XP this melt would add.
     */
    private boolean canStartMelting(ItemStack input, Level level) {
        if (input.isEmpty()) return false;
        var holder = quickCheck.getRecipeFor(new SingleRecipeInput(input), level).orElse(null);
        if (holder == null) return false;

        return tankCanAcceptAllResultFluids(holder.value().getResultFluids(level.registryAccess()))
            && captureSlotCanAcceptSmeltXp(input, level);
    }

    /**
     * Each fluid is copied before filling, so the recipe's stacks are left unchanged. The method
     * returns false on the first fluid that is not taken in full. For example, a tank holding 3950
     * mB accepts only 50 of a 90 mB result, so it returns false. An empty list returns true.
     */
    private boolean tankCanAcceptAllResultFluids(java.util.List<FluidStack> fluids) {
        // Fills a copy of the tank so that all result fluids are checked together
        fillCapacityScratchTank.setFluid(tank.getFluid().copy());
        for (FluidStack fluid : fluids) {
            if (fillCapacityScratchTank.fill(fluid.copy(), IFluidHandler.FluidAction.EXECUTE)
                    != fluid.getAmount()) return false;
        }
        return true;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SmelterBlockEntity be) {
        // The level animation advances even on the client. Everything after the side check runs
        // only on the server.
        if (be.fluidLevel != null) {
            be.fluidLevel.tickChaser();
        }
        if (level.isClientSide) return;

        // When the cooldown reaches zero and a request was queued meanwhile, the deferred update
        // goes out now.
        if (be.syncCooldown > 0) {
            be.syncCooldown--;
            if (be.syncCooldown == 0 && be.queuedSync) {
                be.queuedSync = false;
                be.sendDataDebounced();
            }
        }

        boolean wasLit = be.isLit();
        boolean dirty = false;

        // The fuel countdown is clamped at zero. The speed upgrade burns 2 per tick, and the
        // efficiency upgrade burns 1 every other tick.
        if (be.litTime > 0) {
            be.litTime = Math.max(0, be.litTime - be.fuelTicksConsumedThisTick());
        }

        ItemStack input = be.items.get(INPUT_SLOT);
        ItemStack fuel  = be.items.get(FUEL_SLOT);

        // New fuel is lit only when the old fuel is spent and a melt could start. The burn time is
        // queried without a recipe type.
        if (!be.isLit() && !fuel.isEmpty() && be.canStartMelting(input, level)) {
            int burnTime = fuel.getBurnTime(null);
            if (burnTime > 0) {
                be.litDuration = burnTime;
                be.litTime = burnTime;
                dirty = true;

                // Fuel with a crafting remainder is swapped for that remainder instead of shrunk.
                if (fuel.hasCraftingRemainingItem()) {
                    be.items.set(FUEL_SLOT, fuel.getCraftingRemainingItem());
                } else {
                    fuel.shrink(1);
                }
            }
        }

        if (be.tickMelting(level, input)) dirty = true;

        if (be.ejectCapturedXpIfFilterMissing(level, pos)) dirty = true;

        // Draining runs every tick, whether or not the melter is lit.
        be.drainIntoNeighbor(level, pos, state);

        // The block state is written only when lit status flips, which avoids a block update every
        // tick.
        if (wasLit != be.isLit()) {
            dirty = true;
            level.setBlock(pos, state.setValue(SmelterBlock.LIT, be.isLit()), Block.UPDATE_ALL);
        }

        if (dirty) {
            be.setChanged();
        }
    }

    /**
     * Returns true when melting state changed and needs saving. An empty input clears progress and
     * target but reports no change.
     */
    private boolean tickMelting(Level level, ItemStack input) {
        if (input.isEmpty()) {
            meltingTarget = 0;
            meltingProgress = 0;
            return false;
        }

        // Without fuel, progress drains by one per tick instead of resetting, so a short fuel gap
        // loses little work.
        if (!isLit()) return decayMeltingProgress();

        var holder = quickCheck.getRecipeFor(new SingleRecipeInput(input), level).orElse(null);
        if (holder == null) {
            meltingTarget = 0;
            return decayMeltingProgress();
        }

        var fluids = holder.value().getResultFluids(level.registryAccess());
        // The target is recomputed every tick, so the menu's progress bar follows the current
        // input's recipe.
        meltingTarget = meltTimeFor(fluids);

        if (!tankCanAcceptAllResultFluids(fluids)) return decayMeltingProgress();

        // The XP capture room is checked only before a melt starts, so a melt already in progress
        // keeps advancing; the completion check below holds it instead.
        if (meltingProgress == 0 && !captureSlotCanAcceptSmeltXp(input, level)) return false;

        // Advances by 1, or 2 with the speed upgrade, clamped to the target. For example, a
        // 150-tick target finishes in 75 ticks.
        if (meltingProgress < meltingTarget) {
            meltingProgress = Math.min(meltingTarget, meltingProgress + meltingTicksPerTick());
        }

        // While the melt is unfinished, this returns true every tick so the progress is saved and
        // synced.
        if (meltingProgress < meltingTarget) return true;

        // This melt's XP is added to the carried balance before conversion. For example, with
        // nuggets, 2.4 pending plus 0.7 is 3.1, which gives one nugget and leaves 0.1.
        float xpFromMelt = smeltXpFor(input, level);
        ItemStack capturedXpItems = xpItemsToCapture(pendingSmeltXp + xpFromMelt);

        // When the capture slot cannot take the items, the melt waits at full progress and retries
        // on each tick.
        if (!captureSlotCanAccept(capturedXpItems)) return true;

        // Progress is reset and the input consumed before the fluids are added. The tank room for
        // these same fluids was confirmed above in this tick.
        meltingProgress = 0;
        lastSmeltCompletedGameTime = level.getGameTime();
        input.shrink(1);

        // Every fill here should succeed, because the scratch-tank test passed for these same
        // fluids in this tick.
        for (FluidStack fluid : fluids) {
            tank.fill(fluid.copy(), IFluidHandler.FluidAction.EXECUTE);
        }

        // The whole-item points are subtracted after insertion, so the fraction stays pending.
        pendingSmeltXp += xpFromMelt;
        if (!capturedXpItems.isEmpty()) {
            insertIntoCaptureSlot(capturedXpItems);
            pendingSmeltXp -= capturedXpItems.getCount() * xpPointsPerCapturedItem();
        } else if (!hasXpFilterInstalled()) {
            dropPendingXpOrbs(level);
        }
        return true;
    }

    /**
     * Sums the amounts of all result fluids. Only the total decides the duration, not the number
     * of fluids.
     */
    private static int meltTimeFor(java.util.List<FluidStack> fluids) {
        int totalMb = fluids.stream().mapToInt(FluidStack::getAmount).sum();
        return totalMb >= BLOCK_MELT_THRESHOLD_MB ? BLOCK_MELT_TIME_TICKS : MELT_TIME_TICKS;
    }

    /**
     * Reports a change only when there was progress to remove.
     */
    private boolean decayMeltingProgress() {
        if (this.meltingProgress > 0) {
            this.meltingProgress--;
            return true;
        }
        return false;
    }

    /**
     * The upgrade slot holds a single item, so only one of these three checks can be true at a
     * time.
     */
    public boolean hasXpFilterInstalled() {
        return items.get(UPGRADE_SLOT).is(ItemRegistry.XP_FILTER.get());
    }

    public boolean hasEfficiencyUpgradeInstalled() {
        return items.get(UPGRADE_SLOT).is(ItemRegistry.EFFICIENCY_UPGRADE.get());
    }

    public boolean hasSpeedUpgradeInstalled() {
        return items.get(UPGRADE_SLOT).is(ItemRegistry.SPEED_UPGRADE.get());
    }

    public int getLitTime() {
        return litTime;
    }

    public int getLitDuration() {
        return litDuration;
    }

    public long getLastSmeltCompletedGameTime() {
        return lastSmeltCompletedGameTime;
    }

    /**
     * Speed is checked first. Under efficiency, the counter goes 0 to 1 and returns 0, then 1 to
     * 2, resets and returns 1, so fuel lasts twice as long. Speed burns fuel twice as fast but
     * also melts twice as fast, so fuel used per melt stays the same.
     */
    private int fuelTicksConsumedThisTick() {
        if (hasSpeedUpgradeInstalled()) {
            return 2;
        }
        if (hasEfficiencyUpgradeInstalled()) {
            efficiencyFuelAccumulator++;
            if (efficiencyFuelAccumulator < 2) {
                return 0;
            }
            efficiencyFuelAccumulator = 0;
            return 1;
        }
        return 1;
    }

    private int meltingTicksPerTick() {
        return hasSpeedUpgradeInstalled() ? 2 : 1;
    }

    /**
     * The registry is checked on every call, and the result picks both the captured item and its
     * point value.
     */
    private boolean xpNuggetItemExists() {
        return BuiltInRegistries.ITEM.containsKey(XP_NUGGET_ITEM_ID);
    }

    private Item capturedXpItem() {
        return xpNuggetItemExists()
            ? BuiltInRegistries.ITEM.get(XP_NUGGET_ITEM_ID)
            : Items.EXPERIENCE_BOTTLE;
    }

    private int xpPointsPerCapturedItem() {
        return xpNuggetItemExists() ? XP_POINTS_PER_NUGGET : XP_POINTS_PER_BOTTLE;
    }

    /**
     * Division truncates, so the result holds only whole items. For example, 13.5 XP with bottles
     * worth 7 gives one bottle. Without the filter it is always empty.
     */
    private ItemStack xpItemsToCapture(float availableXp) {
        if (!hasXpFilterInstalled()) return ItemStack.EMPTY;
        int itemCount = (int) (availableXp / xpPointsPerCapturedItem());
        if (itemCount <= 0) return ItemStack.EMPTY;
        return new ItemStack(capturedXpItem(), itemCount);
    }

    /**
     * Repeats the completion-time calculation, so a melt is not started or lit that could not
     * deposit its XP.
     */
    private boolean captureSlotCanAcceptSmeltXp(ItemStack input, Level level) {
        return captureSlotCanAccept(xpItemsToCapture(pendingSmeltXp + smeltXpFor(input, level)));
    }

    /**
     * Only items in the raw-ore tag earn XP. The amount is the experience of their smelting
     * recipe, or 0 when they have none.
     */
    private float smeltXpFor(ItemStack input, Level level) {
        return input.is(SmelterOreXp.RAW_ORE_TAG) ? smeltingExperienceFor(input, level) : 0f;
    }

    private float smeltingExperienceFor(ItemStack input, Level level) {
        return smeltingXpCheck
            .getRecipeFor(new SingleRecipeInput(input), level)
            .map(holder -> holder.value().getExperience())
            .orElse(0f);
    }

    /**
     * Only the integer part is spawned, and it is subtracted only when an orb is actually created
     * on a ServerLevel.
     */
    private void dropPendingXpOrbs(Level level) {
        int wholeXp = (int) pendingSmeltXp;
        if (wholeXp <= 0) return;
        if (level instanceof ServerLevel serverLevel) {
            pendingSmeltXp -= wholeXp;
            Direction facing = getBlockState().getValue(SmelterBlock.FACING);
            Vec3 ventPort = ventPortPosition(facing);
            ExperienceOrb orb = new ExperienceOrb(
                serverLevel,
                ventPort.x,
                ventPort.y,
                ventPort.z,
                wholeXp);
            // Gives the orb a slow drift outward along the facing and downward, away from the
            // vent.
            orb.setDeltaMovement(
                facing.getStepX() * 0.05,
                -0.05,
                facing.getStepZ() * 0.05);
            serverLevel.addFreshEntity(orb);
        }
    }

    /**
     * The vent sits 0.75 blocks from the block centre toward the facing and 0.4125 below it. For
     * example, facing north (step z of -1) gives a z of the centre minus 0.75.
     */
    private Vec3 ventPortPosition(Direction facing) {
        return Vec3.atCenterOf(worldPosition).add(
            facing.getStepX() * 0.75,
            -0.4125,
            facing.getStepZ() * 0.75);
    }

    /**
     * An empty stack always fits. Otherwise the slot must be empty, or hold the same item and
     * components with room for the combined count below the stack limit.
     */
    private boolean captureSlotCanAccept(ItemStack stack) {
        if (stack.isEmpty()) return true;
        ItemStack existing = this.items.get(XP_CAPTURE_SLOT);
        if (existing.isEmpty()) return true;
        return ItemStack.isSameItemSameComponents(existing, stack)
            && existing.getCount() + stack.getCount() <= existing.getMaxStackSize();
    }

    /**
     * Assumes captureSlotCanAccept already passed, so growing the existing stack cannot exceed its
     * limit.
     */
    private void insertIntoCaptureSlot(ItemStack stack) {
        if (stack.isEmpty()) return;
        ItemStack existing = this.items.get(XP_CAPTURE_SLOT);
        if (existing.isEmpty()) {
            this.items.set(XP_CAPTURE_SLOT, stack);
        } else {
            existing.grow(stack.getCount());
        }
    }

    /**
     * Removing the filter empties the whole capture slot at once, dropping its stack one block
     * above the centre.
     */
    private boolean ejectCapturedXpIfFilterMissing(Level level, BlockPos pos) {
        ItemStack captured = items.get(XP_CAPTURE_SLOT);
        if (captured.isEmpty() || hasXpFilterInstalled()) return false;

        items.set(XP_CAPTURE_SLOT, ItemStack.EMPTY);
        Containers.dropItemStack(
            level,
            pos.getX() + 0.5,
            pos.getY() + 1.0,
            pos.getZ() + 0.5,
            captured);
        return true;
    }

    /**
     * The output is the block behind the facing and one lower. It is skipped when unloaded so that
     * draining never forces a chunk load.
     */
    private void drainIntoNeighbor(Level level, BlockPos pos, BlockState state) {
        FluidStack stored = tank.getFluid();
        if (stored.isEmpty()) return;

        var facing = state.getValue(SmelterBlock.FACING);
        BlockPos outputPos = pos.relative(facing.getOpposite()).below();
        if (!level.isLoaded(outputPos)) return;

        IFluidHandler outputHandler = level.getCapability(
            Capabilities.FluidHandler.BLOCK,
            outputPos,
            Direction.DOWN);
        if (outputHandler == null) return;

        // At most 10 mB is offered. A simulated fill finds how much the neighbour takes, and
        // exactly that amount is drained and filled. For example, with 4000 stored and a neighbour
        // that takes 6, 6 mB moves.
        FluidStack offered = stored.copyWithAmount(Math.min(DRAIN_RATE_MB_PER_TICK, stored.getAmount()));
        int accepted = outputHandler.fill(offered, IFluidHandler.FluidAction.SIMULATE);
        if (accepted <= 0) return;

        outputHandler.fill(
            tank.drain(accepted, IFluidHandler.FluidAction.EXECUTE),
            IFluidHandler.FluidAction.EXECUTE);
    }

    /**
     * Sends at most one update per SYNC_RATE ticks. A request inside the window sets queuedSync,
     * and tick sends it when the cooldown ends, so the last change still reaches clients.
     */
    private void sendDataDebounced() {
        if (this.level == null || this.level.isClientSide) return;

        if (syncCooldown > 0) {
            queuedSync = true;
            return;
        }

        // The same state is passed as old and new, so only block entity data is refreshed, through
        // getUpdatePacket.
        level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        syncCooldown = SYNC_RATE;
    }

    /**
     * Every change to inventory, tank or timers therefore also asks for a client sync.
     */
    @Override
    public void setChanged() {
        super.setChanged();
        sendDataDebounced();
    }

    @Override
    public int getContainerSize() {
        return SLOT_COUNT;
    }

    @Override
    public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty);
    }

    @Override
    @NotNull
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    /**
     * Marks the entity changed only when something was actually removed.
     */
    @NotNull
    public ItemStack removeItem(int slot, int amount) {
        ItemStack result = ContainerHelper.removeItem(items, slot, amount);
        if (!result.isEmpty()) setChanged();
        return result;
    }

    @Override
    @NotNull
    public ItemStack removeItemNoUpdate(int slot) {
        return ContainerHelper.takeItem(items, slot);
    }

    /**
     * Progress resets only when the input slot receives a different item or components, or an
     * empty stack. Topping up the same item keeps its progress. The stack is trimmed to the slot
     * limit after it is stored.
     */
    @Override
    public void setItem(int slot, @NotNull ItemStack stack) {
        ItemStack slotStack = items.get(slot);
        boolean sameItem = !stack.isEmpty() && ItemStack.isSameItemSameComponents(slotStack, stack);
        items.set(slot, stack);
        stack.limitSize(getMaxStackSize(stack));

        if (slot == INPUT_SLOT && !sameItem) {
            meltingProgress = 0;
        }

        setChanged();
    }

    /**
     * The input slot accepts any item, meltable or not. Melting checks the recipe later.
     */
    @Override
    public boolean canPlaceItem(int slot, @NotNull ItemStack stack) {
        return switch (slot) {
            case FUEL_SLOT -> stack.getBurnTime(null) > 0;
            case UPGRADE_SLOT -> stack.is(UPGRADE_TAG);
            case XP_CAPTURE_SLOT -> false;
            default -> true;
        };
    }

    @Override
    public boolean stillValid(@NotNull Player player) {
        return Container.stillValidBlockEntity(this, player);
    }

    @Override
    public void clearContent() {
        items.clear();
    }

    @NotNull
    @Override
    public NonNullList<ItemStack> getItems() {
        return items;
    }

    /**
     * Replaces the list object itself, so any earlier reference to the old list goes stale.
     */
    @Override
    protected void setItems(@NotNull NonNullList<ItemStack> items) {
        this.items = items;
    }

    @NotNull
    @Override
    protected Component getDefaultName() {
        return Component.translatable(getBlockState().getBlock().getDescriptionId());
    }

    @Nullable
    @Override
    protected AbstractContainerMenu createMenu(int containerId, @NotNull Inventory inventory) {
        return new SmelterMenu(containerId, inventory, this, data);
    }

    /**
     * A fresh list is built first, so slots missing from the tag load as empty rather than keeping
     * old stacks.
     */
    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.items = NonNullList.withSize(SLOT_COUNT, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, this.items, registries);
        this.litTime         = tag.getInt("LitTime");
        this.litDuration     = tag.getInt("LitDuration");
        this.meltingProgress = tag.getInt("MeltingProgress");
        this.meltingTarget   = tag.getInt("MeltingTarget");
        this.pendingSmeltXp  = tag.getFloat("PendingXp");
        this.lastSmeltCompletedGameTime = tag.contains("LastSmeltCompletedGameTime")
            ? tag.getLong("LastSmeltCompletedGameTime")
            : Long.MIN_VALUE;
        this.efficiencyFuelAccumulator = tag.getInt("EfficiencyFuelAccumulator");
        tank.readFromNBT(registries, tag.getCompound("Tank"));

        // The first load starts the animation at the current fill. Later loads, including client
        // updates routed here by handleUpdateTag, chase the new fill exponentially.
        if (fluidLevel == null) {
            fluidLevel = LerpedFloat.linear().startWithValue(getFillState());
        } else {
            fluidLevel.chase(getFillState(), 0.5, LerpedFloat.Chaser.EXP);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, this.items, registries);
        tag.putInt("LitTime",         this.litTime);
        tag.putInt("LitDuration",     this.litDuration);
        tag.putInt("MeltingProgress", this.meltingProgress);
        tag.putInt("MeltingTarget",   this.meltingTarget);
        tag.putFloat("PendingXp",     this.pendingSmeltXp);
        tag.putLong("LastSmeltCompletedGameTime", this.lastSmeltCompletedGameTime);
        tag.putInt("EfficiencyFuelAccumulator", this.efficiencyFuelAccumulator);
        tag.put("Tank", tank.writeToNBT(registries, new CompoundTag()));
    }

    /**
     * The update tag reuses the full save data, so clients receive the inventory, tank, timers and
     * XP balance.
     */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        loadAdditional(tag, registries);
    }

    /**
     * The packet is built from getUpdateTag, and its data reaches the client's load handling.
     */
    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
