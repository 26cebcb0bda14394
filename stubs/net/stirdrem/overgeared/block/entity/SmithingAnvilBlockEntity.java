// Stand-in for Overgeared's smithing anvil block entity: only the members Realms of Reverie calls.
package net.stirdrem.overgeared.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.stirdrem.overgeared.block.ModBlocks;

/** The placed smithing anvil. */
public class SmithingAnvilBlockEntity extends AbstractSmithingAnvilBlockEntity {
    public SmithingAnvilBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.SMITHING_ANVIL.type(), pos, state);
    }
}
