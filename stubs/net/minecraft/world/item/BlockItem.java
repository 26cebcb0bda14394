// Stand-in for Minecraft's BlockItem: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

/** The item that places a block. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() {
        return block;
    }

    /**
     * Places the block where the context says, in the state the block picks, using one item; a
     * player's placing posts NeoForge's place event.
     */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPlaceContext placing = new BlockPlaceContext(context);
        BlockPos pos = placing.getClickedPos();
        if (!context.getLevel().getBlockState(pos).is(Blocks.AIR)) {
            return InteractionResult.FAIL;
        }
        BlockState state = block.getStateForPlacement(placing);
        if (state == null || !context.getLevel().setBlock(pos, state, Block.UPDATE_ALL)) {
            return InteractionResult.FAIL;
        }
        if (context.getPlayer() != null) {
            NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(context.getLevel(), pos, state, context.getPlayer()));
        }
        context.getItemInHand().shrink(1);
        return InteractionResult.sidedSuccess(context.getLevel().isClientSide);
    }
}
