// Stand-in for Overgeared's AlloySmelterBlockEntity: only the members Realms of Reverie calls.
package net.stirdrem.overgeared.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.stirdrem.overgeared.block.ModBlocks;

/** The alloy smelter: smelting moves what is in the input slot (0) into the output slot (5). */
public class AlloySmelterBlockEntity extends SlottedBlockEntity {
    public AlloySmelterBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.ALLOY_SMELTER.type(), pos, state, 6);
    }

    /** One smelt: one item from the input slot into the output slot, when it fits. */
    public void smelt() {
        moveOne(0, 5);
    }
}
