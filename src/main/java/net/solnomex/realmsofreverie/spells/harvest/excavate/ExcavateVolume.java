package net.solnomex.realmsofreverie.spells.harvest.excavate;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Excavate's box: its size by level and spell power, and the blocks in it ahead of the caster.
 */
public final class ExcavateVolume {
    /** Indexed by the clamped level index, 0 to 2. */
    private static final int[] DEPTH_BY_LEVEL = {3, 5, 7};
    private static final int[] HALF_WIDTH_BY_LEVEL = {1, 1, 2};
    private static final int[] HEIGHT_BY_LEVEL = {3, 3, 5};

    private ExcavateVolume() {
    }

    /** Each whole point of spell power past the first adds a block to every size; 2.7 gives 1. */
    public static int bonusForSpellPower(float spellPower) {
        return Math.max(0, (int) Math.floor(spellPower) - 1);
    }

    public static int depthFor(int levelIndex, int bonus) {
        return DEPTH_BY_LEVEL[levelIndex] + bonus;
    }

    public static int halfWidthFor(int levelIndex, int bonus) {
        return HALF_WIDTH_BY_LEVEL[levelIndex] + bonus;
    }

    public static int heightFor(int levelIndex, int bonus) {
        return HEIGHT_BY_LEVEL[levelIndex] + bonus;
    }

    /**
     * The box along the caster's horizontal facing: 1..depth blocks ahead, halfWidth to each side,
     * height blocks up from the feet. Keeps blocks that can be broken and are neither air nor
     * fluid, nearest the feet first.
     */
    public static List<BlockPos> collect(ServerLevel level, LivingEntity caster, int depth, int halfWidth, int height) {
        Direction facing = caster.getDirection();
        Direction side = facing.getClockWise();
        BlockPos feet = caster.blockPosition();
        List<BlockPos> positions = new ArrayList<>();
        for (int forward = 1; forward <= depth; forward++) {
            for (int across = -halfWidth; across <= halfWidth; across++) {
                for (int up = 0; up < height; up++) {
                    BlockPos pos = feet.relative(facing, forward).relative(side, across).above(up);
                    BlockState state = level.getBlockState(pos);
                    if (!state.isAir() && state.getFluidState().isEmpty() && state.getDestroySpeed(level, pos) >= 0) {
                        positions.add(pos);
                    }
                }
            }
        }
        positions.sort(Comparator.comparingDouble(pos -> pos.distSqr(feet)));
        return positions;
    }
}
