// Stand-in for Minecraft's BlockStateProperties: only the properties Realms of Reverie names.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

/** Vanilla block state properties. */
public final class BlockStateProperties {
    /** Which horizontal way a block faces. */
    public static final DirectionProperty HORIZONTAL_FACING =
            DirectionProperty.create("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);

    /** Whether a furnace-like block burns. */
    public static final BooleanProperty LIT = BooleanProperty.create("lit");

    /** Whether a block holds water. */
    public static final BooleanProperty WATERLOGGED = BooleanProperty.create("waterlogged");

    /** Whether leaves were placed by a player, and so never decay. */
    public static final BooleanProperty PERSISTENT = BooleanProperty.create("persistent");

    private BlockStateProperties() {
    }
}
