package net.solnomex.realmsofreverie.feature.smithing;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The smithing anvil: holds a {@link SmithingAnvilBlockEntity}, faces the player who placed it,
 * cools the heated ingots left on it, and opens its menu for one player at a time.
 */
public class SmithingAnvilBlock extends Block implements EntityBlock {
    /** Read by the anvil's renderers to turn the grid with the anvil. */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public SmithingAnvilBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    /** The anvil's front faces the player placing it. */
    @Override
    public BlockState getStateForPlacement(@NotNull BlockPlaceContext context) {
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new SmithingAnvilBlockEntity(pos, state);
    }

    /** Server side only: ages the heated ingots on the grid. */
    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(@NotNull Level level, @NotNull BlockState state,
                                                                            @NotNull BlockEntityType<T> type) {
        if (level.isClientSide || type != SmithingBlockEntities.SMITHING_ANVIL.get()) {
            return null;
        }
        return (tickLevel, pos, tickState, anvil) -> ((SmithingAnvilBlockEntity) anvil).coolExpiredIngots(tickLevel.getGameTime());
    }

    /** Opens the anvil unless another player is using it, claiming it for this one. */
    @Override
    protected @NotNull InteractionResult useWithoutItem(@NotNull BlockState state, Level level, @NotNull BlockPos pos,
                                                        @NotNull Player player, @NotNull BlockHitResult hitResult) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof SmithingAnvilBlockEntity anvil
                && !anvil.claimedByAnotherPlayer(player)) {
            anvil.claim(player);
            player.openMenu(anvil);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** Breaking the anvil drops its grid and hammer. */
    @Override
    protected void onRemove(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos,
                            @NotNull BlockState newState, boolean movedByPiston) {
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof SmithingAnvilBlockEntity anvil) {
            anvil.dropContents(level, pos);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
