package net.solnomex.realmsofreverie.spells.harvest.canopy_leap;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Finds the top of the tree whose log or leaves a ray hit, by climbing the hit's column.
 */
public final class CanopyScanner {
    public enum Result { FOUND, NOT_A_TREE, OUT_OF_REACH }

    /**
     * The scan's outcome; top is the highest log or leaves of the column, null unless FOUND.
     */
    public record CanopyTop(Result result, BlockPos top) {
    }

    private CanopyScanner() {
    }

    /**
     * Climbs while the block above is a log or leaves. More than climbCap steps is out of reach;
     * a column without leaves that decay (player-placed leaves are persistent) is not a tree.
     */
    public static CanopyTop findCanopyTop(Level level, BlockPos hit, int climbCap) {
        BlockPos top = hit;
        boolean living = isLivingLeaves(level.getBlockState(top));
        int steps = 0;
        while (isTreeBlock(level.getBlockState(top.above()))) {
            if (++steps > climbCap) return new CanopyTop(Result.OUT_OF_REACH, null);
            top = top.above();
            living |= isLivingLeaves(level.getBlockState(top));
        }
        if (!living) return new CanopyTop(Result.NOT_A_TREE, null);
        return new CanopyTop(Result.FOUND, top);
    }

    private static boolean isTreeBlock(BlockState state) {
        return state.is(BlockTags.LOGS) || state.is(BlockTags.LEAVES);
    }

    private static boolean isLivingLeaves(BlockState state) {
        return state.is(BlockTags.LEAVES) && state.hasProperty(LeavesBlock.PERSISTENT) && !state.getValue(LeavesBlock.PERSISTENT);
    }
}
