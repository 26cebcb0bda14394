// Stand-in for Minecraft's BlockHitResult: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** Where a player's aim or a ray hit a block: the block and the face; a miss hit none. */
public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;
    private final Direction direction;
    private final boolean miss;

    public BlockHitResult(BlockPos blockPos, Direction direction) {
        this(blockPos, direction, false);
    }

    private BlockHitResult(BlockPos blockPos, Direction direction, boolean miss) {
        this.blockPos = blockPos;
        this.direction = direction;
        this.miss = miss;
    }

    /** A ray that reached its end at {@code pos} without hitting a block. */
    public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos pos) {
        return new BlockHitResult(pos, direction, true);
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    public Direction getDirection() {
        return direction;
    }

    @Override
    public Type getType() {
        return miss ? Type.MISS : Type.BLOCK;
    }
}
