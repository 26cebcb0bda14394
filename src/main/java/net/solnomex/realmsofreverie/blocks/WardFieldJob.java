/*
 * Clears water from a dome around a center by replacing it with dry air, or reverts such a dome,
 * one position per processOne call. Positions come from SphereOffsets in its sorted order, and an
 * index tracks progress, so callers call processOne until isDone is true. Overlapping fills are
 * counted in each dry air block's ward count, and a revert restores water only when a block's
 * count drops to one or below. A revert also runs a second pass that re-waterlogs dry
 * waterloggable blocks once the dry air has been reverted.
 */
package net.solnomex.realmsofreverie.blocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.solnomex.realmsofreverie.registry.BlockRegistry;
import net.solnomex.realmsofreverie.utils.SphereOffsets;

public class WardFieldJob {

    private enum Mode { FILL, REVERT }

    private final ServerLevel level;
    private final BlockPos center;
    private final List<Vec3i> offsets;
    private final Mode mode;

    /**
     * Reused for every cell, so stepping through the dome does not allocate a new position each
     * time.
     */
    private final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
    private final BlockPos.MutableBlockPos neighborCursor = new BlockPos.MutableBlockPos();
    /**
     * Filled only during a revert's first pass and read in its second pass.
     */
    private final List<BlockPos> refloodCandidates = new ArrayList<>();
    private int nextOffsetIndex = 0;
    private int nextCandidateIndex = 0;

    private WardFieldJob(ServerLevel level, BlockPos center, int radius, Mode mode) {
        this.level = level;
        this.center = center.immutable();
        this.offsets = SphereOffsets.sortedDomeOffsetsForRadius(radius);
        this.mode = mode;
    }

    public static WardFieldJob fill(ServerLevel level, BlockPos center, int radius) {
        return new WardFieldJob(level, center, radius, Mode.FILL);
    }

    public static WardFieldJob revert(ServerLevel level, BlockPos center, int radius) {
        return new WardFieldJob(level, center, radius, Mode.REVERT);
    }

    public boolean isDone() {
        if (nextOffsetIndex < offsets.size()) return false;
        // Only revert jobs have a second pass over the reflood candidates
        return mode == Mode.FILL || nextCandidateIndex >= refloodCandidates.size();
    }

    public void processOne() {
        if (nextOffsetIndex < offsets.size()) {
            Vec3i offset = offsets.get(nextOffsetIndex++);
            // Offsets are relative to the center, so the dome follows whatever center the job was
            // built with.
            cursor.set(center.getX() + offset.getX(), center.getY() + offset.getY(), center.getZ() + offset.getZ());
            if (mode == Mode.FILL) {
                fillCell();
            } else {
                revertCell();
            }
        } else if (mode == Mode.REVERT && nextCandidateIndex < refloodCandidates.size()) {
            rewaterlogCell(refloodCandidates.get(nextCandidateIndex++));
        }
    }

    private void fillCell() {
        BlockState state = level.getBlockState(cursor);
        if (displacesToDryAir(state)) {
            // UPDATE_CLIENTS sends the change to clients without triggering neighbor updates.
            level.setBlock(cursor, BlockRegistry.DRY_AIR.get().defaultBlockState(), Block.UPDATE_CLIENTS);
        } else if (state.is(BlockRegistry.DRY_AIR.get())) {
            // Another fill covering this cell raises the count, capped at 15.
            int wardCount = Math.min(15, state.getValue(DryAirBlock.WARD_COUNT) + 1);
            level.setBlock(cursor, state.setValue(DryAirBlock.WARD_COUNT, wardCount), Block.UPDATE_CLIENTS);
        } else if (state.hasProperty(BlockStateProperties.WATERLOGGED) && state.getValue(BlockStateProperties.WATERLOGGED)) {
            // Waterlogged blocks inside the dome are dried instead of replaced, so the block
            // itself stays.
            level.setBlock(cursor, state.setValue(BlockStateProperties.WATERLOGGED, false), Block.UPDATE_CLIENTS);
        }
    }

    private void revertCell() {
        BlockState state = level.getBlockState(cursor);
        if (state.is(BlockRegistry.DRY_AIR.get())) {
            int wardCount = state.getValue(DryAirBlock.WARD_COUNT);
            if (wardCount > 1) {
                // Example: a count of 2 drops to 1, and a later revert turns that cell back to
                // water.
                level.setBlock(cursor, state.setValue(DryAirBlock.WARD_COUNT, wardCount - 1), Block.UPDATE_CLIENTS);
            } else {
                // Unlike the other writes, setBlockAndUpdate also runs neighbor updates for the
                // restored water.
                level.setBlockAndUpdate(cursor, Blocks.WATER.defaultBlockState());
            }
        } else if (state.hasProperty(BlockStateProperties.WATERLOGGED) && !state.getValue(BlockStateProperties.WATERLOGGED)) {
            // Re-waterlogging is deferred until all dry air in the dome has been reverted
            refloodCandidates.add(cursor.immutable());
        }
    }

    /**
     * Any dry waterloggable block in the dome becomes a candidate, whether or not a fill dried it.
     */
    private void rewaterlogCell(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (!state.hasProperty(BlockStateProperties.WATERLOGGED) || state.getValue(BlockStateProperties.WATERLOGGED)) return;
        // The block is re-waterlogged only if it no longer touches dry air and it touches real
        // water on at least one of its six faces.
        if (!bordersDryAir(pos) && bordersWater(pos)) {
            // UPDATE_ALL notifies neighbors as well as clients, unlike the UPDATE_CLIENTS writes
            // in the fill pass.
            level.setBlock(pos, state.setValue(BlockStateProperties.WATERLOGGED, true), Block.UPDATE_ALL);
        }
    }

    private boolean bordersDryAir(BlockPos pos) {
        for (Direction direction : Direction.values()) {
            neighborCursor.setWithOffset(pos, direction);
            if (level.getBlockState(neighborCursor).is(BlockRegistry.DRY_AIR.get())) return true;
        }
        return false;
    }

    private boolean bordersWater(BlockPos pos) {
        for (Direction direction : Direction.values()) {
            neighborCursor.setWithOffset(pos, direction);
            if (level.getBlockState(neighborCursor).is(Blocks.WATER)) return true;
        }
        return false;
    }

    /**
     * Water, bubble columns and the listed underwater plants are removed outright. Other blocks
     * are either dried or left alone.
     */
    private static boolean displacesToDryAir(BlockState state) {
        return state.is(Blocks.WATER)
            || state.is(Blocks.BUBBLE_COLUMN)
            || state.is(Blocks.KELP)
            || state.is(Blocks.KELP_PLANT)
            || state.is(Blocks.SEAGRASS)
            || state.is(Blocks.TALL_SEAGRASS);
    }
}
