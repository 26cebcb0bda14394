// Stand-in for Minecraft's BonemealableBlock: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** A block bone meal makes grow. */
public interface BonemealableBlock {
    /** Whether bone meal can do anything here now. */
    boolean isValidBonemealTarget(Level level, BlockPos pos, BlockState state);

    /** Whether this use of bone meal takes. */
    boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state);

    /** One use of bone meal's growth. */
    void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state);
}
