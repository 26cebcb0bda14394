/*
 * Builds the smelter's menu: four machine slots, then 27 main-inventory and 9 hotbar slots, plus
 * four synced data values that the screen turns into fuel and melting bars. One constructor takes
 * a container and data directly. The other looks up the block entity at a position, or falls back
 * to an empty four-slot container with blank data. Tank contents are read live from the block
 * entity at the stored position rather than through synced data. Raw ore added to the input slot
 * by placing, safe insert or shift-click awards XP through SmelterOreXp for the count added.
 */
package net.solnomex.realmsofreverie.blocks.smelter;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.fluids.FluidStack;
import net.solnomex.realmsofreverie.registry.ItemRegistry;
import net.solnomex.realmsofreverie.registry.MenuRegistry;
import net.solnomex.realmsofreverie.utils.SmelterOreXp;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SmelterMenu extends AbstractContainerMenu {
    private static final int CONTAINER_SLOT_COUNT = 4;
    private static final int DATA_SLOT_COUNT = 4;
    private static final int PLAYER_INVENTORY_ROWS = 3;
    private static final int PLAYER_INVENTORY_COLUMNS = 9;

    private final Container container;
    private final ContainerData data;
    private final Level level;
    @Nullable private final BlockPos pos;

    public SmelterMenu(int containerId, Inventory playerInventory, BlockPos pos) {
        // The fresh data starts at zero and is filled through the data slots registered at the end
        // of the main constructor.
        this(containerId, playerInventory, resolveContainer(playerInventory, pos), new SimpleContainerData(DATA_SLOT_COUNT), pos);
    }

    public SmelterMenu(int containerId, Inventory playerInventory, Container container, ContainerData data) {
        this(containerId, playerInventory, container, data, null);
    }

    private SmelterMenu(int containerId, Inventory playerInventory, Container container, ContainerData data, @Nullable BlockPos pos) {
        super(MenuRegistry.SMELTER.get(), containerId);
        checkContainerSize(container, CONTAINER_SLOT_COUNT);
        checkContainerDataCount(data, DATA_SLOT_COUNT);

        this.container = container;
        this.data = data;
        this.level = playerInventory.player.level();
        // Falling back to the block entity's own position lets getBE work with either public
        // constructor; a plain container with no position leaves it null, so the tank getters
        // report empty and zero.
        this.pos = pos != null ? pos : (container instanceof SmelterBlockEntity be ? be.getBlockPos() : null);
        // Paired with stopOpen in removed.
        container.startOpen(playerInventory.player);

        // Menu indices 0 to 3 are input, fuel, upgrade and XP capture in that order, and
        // quickMoveStack depends on input at 0, fuel at 1 and upgrade at 2.
        addSlot(new OreInputSlot(container, SmelterBlockEntity.INPUT_SLOT, 56, 17, playerInventory.player));
        addSlot(new RestrictedSlot(container, SmelterBlockEntity.FUEL_SLOT, 56, 54));
        addSlot(new UpgradeSlot(container, SmelterBlockEntity.UPGRADE_SLOT, 8, 17));
        addSlot(new XpCaptureSlot(container, SmelterBlockEntity.XP_CAPTURE_SLOT, 8, 39));

        for (int row = 0; row < PLAYER_INVENTORY_ROWS; row++) {
            for (int column = 0; column < PLAYER_INVENTORY_COLUMNS; column++) {
                // Inventory indices 9 to 35 become menu indices 4 to 30; for example row 1, column
                // 2 maps to inventory index 20, drawn at x 44, y 102.
                addSlot(new Slot(playerInventory, column + row * PLAYER_INVENTORY_COLUMNS + 9, 8 + column * 18, 84 + row * 18));
            }
        }

        for (int column = 0; column < PLAYER_INVENTORY_COLUMNS; column++) {
            // Hotbar inventory indices 0 to 8 become menu indices 31 to 39.
            addSlot(new Slot(playerInventory, column, 8 + column * 18, 142));
        }

        addDataSlots(data);
    }

    private static Container resolveContainer(Inventory playerInventory, BlockPos pos) {
        BlockEntity blockEntity = playerInventory.player.level().getBlockEntity(pos);
        if (blockEntity instanceof SmelterBlockEntity smelter) {
            return smelter;
        }
        // An empty container of the right size keeps checkContainerSize satisfied when no smelter
        // is found.
        return new SimpleContainer(CONTAINER_SLOT_COUNT);
    }

    @Nullable
    private SmelterBlockEntity getBE() {
        if (pos == null) {
            return null;
        }
        // Looked up on every call, so a removed or replaced block entity yields null instead of a
        // stale reference.
        return level.getBlockEntity(pos) instanceof SmelterBlockEntity be ? be : null;
    }

    public boolean isLit() {
        return data.get(SmelterBlockEntity.DATA_LIT_TIME) > 0;
    }

    public int getLitTimeScaled(int pixels) {
        int litDuration = data.get(SmelterBlockEntity.DATA_LIT_DURATION);
        // A zero duration would divide by zero, so 200 stands in; for example, lit time 100,
        // duration 200 and 14 pixels give 7.
        if (litDuration == 0) {
            litDuration = 200;
        }

        return data.get(SmelterBlockEntity.DATA_LIT_TIME) * pixels / litDuration;
    }

    public int getMeltingProgressScaled(int pixels) {
        int target = data.get(SmelterBlockEntity.DATA_MELTING_TARGET);
        // Using 1 avoids division by zero; for example, progress 30, target 120 and 24 pixels give
        // 6.
        if (target == 0) {
            target = 1;
        }

        return data.get(SmelterBlockEntity.DATA_MELTING_PROGRESS) * pixels / target;
    }

    @NotNull
    public FluidStack getFluid() {
        SmelterBlockEntity be = getBE();
        return be == null ? FluidStack.EMPTY : be.getTank().getFluid();
    }

    public int getCapacity() {
        SmelterBlockEntity be = getBE();
        return be == null ? 0 : be.getTank().getCapacity();
    }

    @NotNull
    @Override
    public ItemStack quickMoveStack(@NotNull Player player, int index) {
        ItemStack copy = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (slot != null && slot.hasItem()) {
            ItemStack stackInSlot = slot.getItem();
            copy = stackInSlot.copy();
            // With 4 machine slots this gives 31, and hotbarEnd is 40.
            int playerInvEnd = CONTAINER_SLOT_COUNT + PLAYER_INVENTORY_ROWS * PLAYER_INVENTORY_COLUMNS;
            int hotbarEnd = playerInvEnd + 9;
            if (index < CONTAINER_SLOT_COUNT) {
                if (!this.moveItemStackTo(stackInSlot, CONTAINER_SLOT_COUNT, hotbarEnd, true)) {
                    return ItemStack.EMPTY;
                }
            } else if (container instanceof SmelterBlockEntity be && be.canMelt(stackInSlot)) {
                // Snapshot taken before the merge so the XP award below can compare counts.
                ItemStack inputBefore = this.slots.get(0).getItem().copy();
                if (!this.moveItemStackTo(stackInSlot, 0, 1, false)) {
                    return ItemStack.EMPTY;
                }
                // A merge onto the ore already there grows it without set(), so it is awarded here.
                if (!inputBefore.isEmpty()) {
                    ((OreInputSlot) this.slots.get(0)).awardForIncrease(inputBefore, this.slots.get(0).getItem());
                }
            } else if (stackInSlot.getBurnTime(null) > 0) {
                if (!this.moveItemStackTo(stackInSlot, 1, 2, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (stackInSlot.is(SmelterBlockEntity.UPGRADE_TAG)) {
                if (!this.moveItemStackTo(stackInSlot, 2, 3, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (index < playerInvEnd) {
                if (!this.moveItemStackTo(stackInSlot, playerInvEnd, hotbarEnd, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (!this.moveItemStackTo(stackInSlot, CONTAINER_SLOT_COUNT, playerInvEnd, false)) {
                return ItemStack.EMPTY;
            }

            if (stackInSlot.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }

            // An unchanged count means nothing moved, and EMPTY tells the caller to stop.
            if (stackInSlot.getCount() == copy.getCount()) {
                return ItemStack.EMPTY;
            }

            slot.onTake(player, stackInSlot);
        }

        return copy;
    }

    @Override
    public boolean stillValid(@NotNull Player player) {
        return container.stillValid(player);
    }

    @Override
    public void removed(@NotNull Player player) {
        super.removed(player);
        // Closes the container opening begun in the constructor.
        container.stopOpen(player);
    }

    public boolean hasXpFilterInstalled() {
        // Uses the same test that makes the XP capture slot active.
        return isXpFilter(container.getItem(SmelterBlockEntity.UPGRADE_SLOT));
    }

    private static boolean isXpFilter(ItemStack stack) {
        return stack.is(ItemRegistry.XP_FILTER.get());
    }

    /**
     * Placement rules come from the container's canPlaceItem for this slot's index.
     */
    private static class RestrictedSlot extends Slot {
        RestrictedSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean mayPlace(@NotNull ItemStack stack) {
            return container.canPlaceItem(getContainerSlot(), stack);
        }
    }

    /**
     * Holds at most one upgrade item.
     */
    private static class UpgradeSlot extends RestrictedSlot {
        UpgradeSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public int getMaxStackSize() {
            return 1;
        }
    }

    /**
     * Output-only slot that can be taken from but never placed into, shown only while the XP
     * filter sits in the upgrade slot.
     */
    private static class XpCaptureSlot extends Slot {
        XpCaptureSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean mayPlace(@NotNull ItemStack stack) {
            return false;
        }

        @Override
        public boolean isActive() {
            return isXpFilter(container.getItem(SmelterBlockEntity.UPGRADE_SLOT));
        }
    }

    /**
     * Awards XP by comparing the slot's contents before and after each change, so only the added
     * count is paid.
     */
    private static class OreInputSlot extends Slot {
        private final Player player;
        // Set while safeInsert runs so the nested set() call does not award twice.
        private boolean withinSafeInsert;

        OreInputSlot(Container container, int index, int x, int y, Player player) {
            super(container, index, x, y);
            this.player = player;
        }

        @Override
        @NotNull
        public ItemStack safeInsert(@NotNull ItemStack stack, int amount) {
            ItemStack before = getItem().copy();
            withinSafeInsert = true;
            ItemStack remainder;
            try {
                remainder = super.safeInsert(stack, amount);
            } finally {
                // Reset in finally so a failed insert cannot leave later set calls unpaid.
                withinSafeInsert = false;
            }
            awardForIncrease(before, getItem());
            return remainder;
        }

        @Override
        public void set(@NotNull ItemStack stack) {
            if (withinSafeInsert) {
                super.set(stack);
                return;
            }

            ItemStack before = getItem().copy();
            super.set(stack);
            awardForIncrease(before, stack);
        }

        /**
         * A different item or different components counts the old amount as 0, so swapping coal
         * for 10 raw ore pays 10, while 4 raw ore growing to 10 pays 6; decreases pay nothing.
         */
        private void awardForIncrease(ItemStack before, ItemStack current) {
            if (!current.is(SmelterOreXp.RAW_ORE_TAG)) {
                return;
            }

            int countBefore = ItemStack.isSameItemSameComponents(before, current) ? before.getCount() : 0;
            int delta = current.getCount() - countBefore;
            if (delta > 0) {
                SmelterOreXp.awardForRawOrePlaced(player, current, delta);
            }
        }
    }
}
