// Stand-in for Overgeared's CastingSmelterBlockEntity: only the members Realms of Reverie calls.
package net.stirdrem.overgeared.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.stirdrem.overgeared.block.ModBlocks;

/** The casting smelter: smelting moves what is in the input slot (0) into the output slot (2). */
public class CastingSmelterBlockEntity extends SlottedBlockEntity {
    public CastingSmelterBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.CASTING_SMELTER.type(), pos, state, 3);
    }

    /** One smelt: one item from the input slot into the output slot, when it fits. */
    public void smelt() {
        moveOne(0, 2);
    }
}
