// Stand-in for Minecraft's BlockHitResult: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** Where a player's aim hit a block: the block and the face. */
public record BlockHitResult(BlockPos getBlockPos, Direction getDirection) {
}
