/*
 * Links Minecolonies racks to the multiblock inventory detection in Tom's Storage. Common setup
 * queues the registration of a listener. For each block that is queried, the listener reports the
 * other half of a double rack.
 */
package net.solnomex.realmsofreverie.compat;

import com.minecolonies.api.blocks.AbstractBlockMinecoloniesRack;
import com.tom.storagemod.api.MultiblockInventoryAPI;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Reports the other half of a double Minecolonies rack as a multiblock partner
 * through Tom's Storage Mod's multiblock inventory API.
 */
public final class RackMultiblockCompat {

    private RackMultiblockCompat() {}

    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs the registration on the main thread once setup finishes, not on the
        // parallel event thread.
        event.enqueueWork(() -> MultiblockInventoryAPI.EVENT.register(RackMultiblockCompat::reportDoubleRackPartner));
    }

    private static void reportDoubleRackPartner(Level level, BlockPos pos, BlockState state, Consumer<BlockPos> otherMembers) {
        if (!(state.getBlock() instanceof AbstractBlockMinecoloniesRack)) return;
        // Single racks report nothing, and the other half of a double rack is the neighbour one
        // step in its FACING direction.
        if (!state.getValue(AbstractBlockMinecoloniesRack.VARIANT).isDoubleVariant()) return;
        otherMembers.accept(pos.relative(state.getValue(AbstractBlockMinecoloniesRack.FACING)));
    }
}
