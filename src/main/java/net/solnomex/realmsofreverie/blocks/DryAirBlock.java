package net.solnomex.realmsofreverie.blocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * What a ward field leaves where water was: invisible, walked through, dropping nothing. Its ward
 * count is how many overlapping fields hold it dry.
 */
public class DryAirBlock extends Block {
    public static final IntegerProperty WARD_COUNT = IntegerProperty.create("ward_count", 1, 15);

    public DryAirBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(WARD_COUNT, 1));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(WARD_COUNT);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }
}
