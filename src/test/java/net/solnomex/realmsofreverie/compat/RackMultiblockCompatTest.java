/*
 * Places a MineColonies rack in several states and asks Tom's Storage's multiblock event which
 * other positions join it. A double-variant rack reports only its neighbour in the direction it
 * faces. A single rack, or a block that is not a rack, reports nothing.
 */
package net.solnomex.realmsofreverie.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.minecolonies.api.blocks.AbstractBlockMinecoloniesRack;
import com.tom.storagemod.api.MultiblockInventoryAPI;

import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import standin.TestWorld;

/** Tom's Storage joining MineColonies racks, through the detector the mod registers at common setup. */
class RackMultiblockCompatTest {
    @Test
    void aDoubleRacksOtherHalfIsItsFacingNeighbourAndNothingElseIsJoined() {
        // Uses the level of the shared test game rather than starting a new world.
        ServerLevel level = TestWorld.game().level();
        Block rack = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("minecolonies", "blockminecoloniesrack"));
        BlockPos pos = new BlockPos(0, 64, 0);
        BlockState single = rack.defaultBlockState().setValue(AbstractBlockMinecoloniesRack.FACING, Direction.EAST);
        // Flag 3 is Block.UPDATE_ALL: neighbours are updated and the change is sent to clients.
        level.setBlock(pos, single.setValue(AbstractBlockMinecoloniesRack.VARIANT, AbstractBlockMinecoloniesRack.RackType.DEFAULTDOUBLE), 3);
        // The rack faces EAST, so its other half is pos.relative(EAST), which is (1, 64, 0).
        assertEquals(Set.of(pos.relative(Direction.EAST)), MultiblockInventoryAPI.EVENT.otherMembers(level, pos));

        // The same rack with its default variant is a single rack, so it joins nothing.
        level.setBlock(pos, single, 3);
        assertEquals(Set.of(), MultiblockInventoryAPI.EVENT.otherMembers(level, pos));
        // Stone is not a rack at all, so the detector reports no members.
        level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        assertEquals(Set.of(), MultiblockInventoryAPI.EVENT.otherMembers(level, pos));
    }
}
