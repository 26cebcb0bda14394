package net.solnomex.realmsofreverie.feature.smithing;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.solnomex.realmsofreverie.core.container.ContainerSlots;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the anvil's two containers - the forging grid and the hammer slot.
 *
 * <p>One player at a time claims the anvil for its menu; a claim lapses once its holder no longer
 * has this anvil's menu open.
 *
 * <p>While no forge is in progress, the periodic step keeps {@link HeatedIngotItem heated ingots}
 * on the grid aging into cold ones.
 */
public class SmithingAnvilBlockEntity extends BlockEntity implements MenuProvider {

    private static final String GRID_TAG = "Grid";
    private static final String HAMMER_TAG = "Hammer";
    private static final Component TITLE = Component.translatable("container.realmsofreverie.smithing_anvil");

    /** How often, in ticks, the grid's heated ingots are aged. */
    private static final int COOLING_CHECK_INTERVAL_TICKS = 20;

    private final ForgeContainer grid = new ForgeContainer(SmithingAnvilMenu.GRID_SIZE);
    private final ForgeContainer hammer = new ForgeContainer(1);

    /** Open forge sessions; while positive the grid is not aged. */
    private int forgesInProgress;

    /**
     * The player currently using the slots, or null when unclaimed - see
     * {@link #claimedByAnotherPlayer}.
     */
    @Nullable
    private UUID claimedBy;

    public SmithingAnvilBlockEntity(BlockPos pos, BlockState state) {
        super(SmithingBlockEntities.SMITHING_ANVIL.get(), pos, state);
        // Grid changes are pushed to clients for rendering. Hammer changes are only marked for
        // saving.
        grid.addListener(container -> contentsChanged());
        hammer.addListener(container -> setChanged());
    }

    private void contentsChanged() {
        setChanged();
        if (level != null && !level.isClientSide) {
            // Sync the render state to nearby clients; the block state itself never changes.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    public @NotNull CompoundTag getUpdateTag(@NotNull HolderLookup.Provider registries) {
        // The full save data goes into the update tag, so clients receive the grid contents they
        // render.
        return saveWithoutMetadata(registries);
    }

    @Override
    @Nullable
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    public ForgeContainer grid() {
        return grid;
    }

    public ForgeContainer hammer() {
        return hammer;
    }

    /**
     * Whether another player currently owns the slots and still has them open. Also clears the
     * claim once its holder is gone.
     */
    public boolean claimedByAnotherPlayer(Player player) {
        // No claim, or the asker's own claim, never blocks.
        if (claimedBy == null || claimedBy.equals(player.getUUID())) {
            return false;
        }
        if (stillOpenBy(claimedBy)) {
            return true;
        }
        // The holder is gone or no longer viewing, so the stale claim is cleared here rather than
        // on close.
        claimedBy = null;
        return false;
    }

    /** Claims the anvil for the given player. */
    public void claim(Player player) {
        // Overwrites any existing claim without checking it.
        claimedBy = player.getUUID();
    }

    /** Lets go of the claim - a no-op when the caller is not the holder. */
    public void release(Player player) {
        if (player.getUUID().equals(claimedBy)) {
            claimedBy = null;
        }
    }

    private boolean stillOpenBy(UUID holder) {
        if (level == null) {
            return false;
        }
        Player viewer = level.getPlayerByUUID(holder);
        // The holder must be in this level with an anvil menu over this very grid. An open menu on
        // another anvil does not keep the claim.
        return viewer != null
                && viewer.containerMenu instanceof SmithingAnvilMenu menu
                && menu.isViewing(grid);
    }

    /**
     * Marks a forge session opened against this anvil's slots; each must be paired with a
     * {@link #forgeEnded()}, as ingots are not aged while any is open (see {@link #coolExpiredIngots}).
     */
    public void forgeStarted() {
        forgesInProgress++;
    }

    public void forgeEnded() {
        // Clamped at zero so an unpaired end cannot leave the count negative, where a later start
        // would fail to pause aging.
        forgesInProgress = Math.max(0, forgesInProgress - 1);
    }

    /**
     * Every check interval, ages the grid's heated ingots - stamping fresh ones and cooling expired
     * ones - unless a forge is in progress.
     */
    public void coolExpiredIngots(long now) {
        // Runs only on game times divisible by 20. For example, tick 1240 ages the grid and tick
        // 1241 skips.
        if (forgesInProgress > 0 || now % COOLING_CHECK_INTERVAL_TICKS != 0) {
            return;
        }
        boolean deadlineStamped = false;
        for (int slot = 0; slot < grid.getContainerSize(); slot++) {
            ItemStack stack = grid.getItem(slot);
            if (!(stack.getItem() instanceof HeatedIngotItem)) {
                continue;
            }
            // Read before aging, because aged() stamps the stack in place and the stamp would hide
            // that it was new.
            boolean wasUnstamped = stack.get(SmithingComponents.COOLS_AT) == null;
            ItemStack aged = HeatedIngotItem.aged(stack, now);
            if (aged != stack) {
                // The grid listener marks the change.
                grid.setItem(slot, aged);
            } else if (wasUnstamped) {
                deadlineStamped = true;
            }
        }
        if (deadlineStamped) {
            // aged() stamped in place; nothing else would mark the block entity dirty.
            setChanged();
        }
    }

    /** Drops both containers' contents into the world. */
    public void dropContents(Level level, BlockPos pos) {
        Containers.dropContents(level, pos, grid);
        Containers.dropContents(level, pos, hammer);
    }

    @Override
    protected void loadAdditional(@NotNull CompoundTag tag, @NotNull HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        ContainerSlots.load(grid, tag.getCompound(GRID_TAG), registries);
        ContainerSlots.load(hammer, tag.getCompound(HAMMER_TAG), registries);
    }

    @Override
    protected void saveAdditional(@NotNull CompoundTag tag, @NotNull HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put(GRID_TAG, ContainerSlots.save(grid, registries));
        tag.put(HAMMER_TAG, ContainerSlots.save(hammer, registries));
    }

    @Override
    public @NotNull Component getDisplayName() {
        return TITLE;
    }

    @Override
    public @Nullable AbstractContainerMenu createMenu(int containerId, @NotNull Inventory inventory, @NotNull Player player) {
        // The menu receives the live containers, not copies, so edits in the menu land directly in
        // this block entity.
        return new SmithingAnvilMenu(containerId, inventory,
                ContainerLevelAccess.create(level, worldPosition), grid, hammer);
    }
}
