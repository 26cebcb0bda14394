/*
 * Holds the gemcutter's table state: an input grid of GemcutterMenu.GRID_SIZE slots and a one-slot
 * chisel container. Both are saved under separate NBT keys and dropped when the block breaks.
 * createMenu passes both containers to a new GemcutterMenu and records the opener as claimant;
 * claimedByAnotherPlayer, claim and release keep the table to one user. tickOpenMenu drives the
 * claimant's menu on the server. The claim is kept in memory only and is not written to NBT.
 */
package net.solnomex.realmsofreverie.feature.gemcutting;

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
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.solnomex.realmsofreverie.core.container.ContainerSlots;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GemcuttersTableBlockEntity extends BlockEntity implements MenuProvider {

    private static final String INPUT_TAG = "Input";
    private static final String CHISEL_TAG = "Chisel";

    private static final Component TITLE = Component.translatable("container.realmsofreverie.gemcutters_table");

    private final SimpleContainer input = new SimpleContainer(GemcutterMenu.GRID_SIZE);
    private final SimpleContainer chisel = new SimpleContainer(1);

    /** Server-side claim: who has the table's menu open right now. */
    @Nullable
    private UUID claimedBy;

    public GemcuttersTableBlockEntity(BlockPos pos, BlockState state) {
        super(GemcuttingBlockEntities.GEMCUTTERS_TABLE.get(), pos, state);
        // Input edits go through contentsChanged and reach clients; chisel edits only mark the
        // entity dirty for saving and send no block update.
        input.addListener(container -> contentsChanged());
        chisel.addListener(container -> setChanged());
    }

    /** Input changes are also sent to clients watching the block. */
    private void contentsChanged() {
        setChanged();
        // level is null until the entity is placed in a world, and only the server sends the
        // update; sendBlockUpdated with the unchanged state and UPDATE_CLIENTS makes the server
        // send getUpdatePacket to watching clients.
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    public @NotNull CompoundTag getUpdateTag(@NotNull HolderLookup.Provider registries) {
        // The update tag is the full saved data, so syncs carry both the input and chisel
        // containers.
        return saveWithoutMetadata(registries);
    }

    @Override
    @Nullable
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // create(this) builds its payload from getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    public SimpleContainer input() {
        return input;
    }

    public SimpleContainer chisel() {
        return chisel;
    }

    /**
     * Whether another player holds the claim. A stale claim, whose holder is
     * gone or no longer viewing this table's inputs, is cleared.
     */
    public boolean claimedByAnotherPlayer(Player player) {
        // No claim, or the asking player's own claim, never blocks, so the same player can reopen
        // the table.
        if (claimedBy == null || claimedBy.equals(player.getUUID())) {
            return false;
        }
        // For example, if A holds the claim and B asks: A online in this level with a
        // GemcutterMenu viewing this input gives true; if A closed the menu or left, the claim is
        // cleared and B gets false.
        if (stillOpenBy(claimedBy)) {
            return true;
        }
        claimedBy = null;
        return false;
    }

    /**
     * Overwrites any existing claim without checking it.
     */
    public void claim(Player player) {
        claimedBy = player.getUUID();
    }

    public void release(Player player) {
        // Comparing from the player's UUID tolerates a null claim; a release by a non-holder
        // changes nothing.
        if (player.getUUID().equals(claimedBy)) {
            claimedBy = null;
        }
    }

    private boolean stillOpenBy(UUID holder) {
        // With no level the claim counts as stale and is cleared by the caller.
        if (level == null) {
            return false;
        }
        // Only players in this same level are found, so a holder who changed dimension reads as
        // gone.
        Player viewer = level.getPlayerByUUID(holder);
        return viewer != null
                && viewer.containerMenu instanceof GemcutterMenu menu
                && menu.isViewing(input);
    }

    /**
     * Server side: ticks the claimant's menu while it is still viewing this
     * table's inputs.
     */
    public void tickOpenMenu() {
        // Does nothing on the client or with no claim; at most the claimant's menu is ticked.
        if (level == null || level.isClientSide || claimedBy == null) {
            return;
        }
        Player viewer = level.getPlayerByUUID(claimedBy);
        // Same test as stillOpenBy, but a stale claim is left in place here.
        if (viewer != null && viewer.containerMenu instanceof GemcutterMenu menu && menu.isViewing(input)) {
            menu.serverTick();
        }
    }

    /** Drops both containers' contents at the given position (block break). */
    public void dropContents(Level level, BlockPos pos) {
        // Both containers drop at the same position.
        Containers.dropContents(level, pos, input);
        Containers.dropContents(level, pos, chisel);
    }

    @Override
    protected void loadAdditional(@NotNull CompoundTag tag, @NotNull HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing key yields an empty compound from getCompound rather than an error.
        ContainerSlots.load(input, tag.getCompound(INPUT_TAG), registries);
        ContainerSlots.load(chisel, tag.getCompound(CHISEL_TAG), registries);
    }

    @Override
    protected void saveAdditional(@NotNull CompoundTag tag, @NotNull HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Keys must match the ones read in loadAdditional.
        tag.put(INPUT_TAG, ContainerSlots.save(input, registries));
        tag.put(CHISEL_TAG, ContainerSlots.save(chisel, registries));
    }

    @Override
    public @NotNull Component getDisplayName() {
        return TITLE;
    }

    @Override
    public @Nullable AbstractContainerMenu createMenu(int containerId, @NotNull Inventory inventory, @NotNull Player player) {
        // Claims unconditionally, so any check for another player's claim must happen before the
        // menu is opened.
        claim(player);
        return new GemcutterMenu(containerId, inventory, ContainerLevelAccess.create(level, worldPosition), input, chisel);
    }
}
