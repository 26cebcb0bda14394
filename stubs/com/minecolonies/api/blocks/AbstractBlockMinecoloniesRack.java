// Stand-in for MineColonies' AbstractBlockMinecoloniesRack: only the members Realms of Reverie calls.
package com.minecolonies.api.blocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/** A colony storage rack: single, or one half of a double rack whose other half lies towards {@link #FACING}. */
public abstract class AbstractBlockMinecoloniesRack extends Block {
    /** Which kind of rack the block is. */
    public static final EnumProperty<RackType> VARIANT = EnumProperty.create("variant", RackType.class);
    /** Towards the other half of a double rack. */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    protected AbstractBlockMinecoloniesRack(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(VARIANT, FACING);
    }

    /** A rack's kinds: single, or one of a double rack's halves. */
    public enum RackType {
        DEFAULT(false),
        DEFAULTDOUBLE(true);

        private final boolean doubleVariant;

        RackType(boolean doubleVariant) {
            this.doubleVariant = doubleVariant;
        }

        public boolean isDoubleVariant() {
            return doubleVariant;
        }
    }
}
