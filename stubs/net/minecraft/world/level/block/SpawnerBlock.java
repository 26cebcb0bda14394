// Stand-in for Minecraft's SpawnerBlock: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The monster spawner; its block entity spawns on the server's ticks. */
public class SpawnerBlock extends BaseEntityBlock {
    public SpawnerBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<SpawnerBlock> codec() {
        return simpleCodec(SpawnerBlock::new);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SpawnerBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide() ? null : createTickerHelper(type, BlockEntityType.MOB_SPAWNER, SpawnerBlockEntity::serverTick);
    }
}
