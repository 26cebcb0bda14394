// Stand-in for Minecraft's BlockPlaceContext: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;

/** A player placing a block: against the clicked face, or into the clicked spot when it is air. */
public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
    }

    @Override
    public BlockPos getClickedPos() {
        BlockPos clicked = getHitResult().getBlockPos();
        return getLevel().getBlockState(clicked).is(Blocks.AIR) ? clicked : clicked.relative(getHitResult().getDirection());
    }

    /** The horizontal direction the placing player looks in. */
    public Direction getHorizontalDirection() {
        return getPlayer().getDirection();
    }
}
