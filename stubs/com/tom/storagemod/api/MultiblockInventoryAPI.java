// Stand-in for Tom's Storage's MultiblockInventoryAPI: only the members Realms of Reverie and the stand-in's joining call.
package com.tom.storagemod.api;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** How other mods tell Tom's Storage which blocks form one inventory together. */
public final class MultiblockInventoryAPI {
    /** The registered detectors. */
    public static final Detectors EVENT = new Detectors();

    private MultiblockInventoryAPI() {
    }

    /** Reports the other blocks that form one inventory with the block at {@code pos}. */
    @FunctionalInterface
    public interface MultiblockDetector {
        void detect(Level level, BlockPos pos, BlockState state, Consumer<BlockPos> otherMembers);
    }

    /** The detectors, asked in turn when Tom's Storage joins inventories. */
    public static final class Detectors {
        private final List<MultiblockDetector> detectors = new ArrayList<>();

        public void register(MultiblockDetector detector) {
            detectors.add(detector);
        }

        /** The other members of the block at {@code pos}'s inventory, as every detector reports them. */
        public Set<BlockPos> otherMembers(Level level, BlockPos pos) {
            Set<BlockPos> members = new LinkedHashSet<>();
            for (MultiblockDetector detector : detectors) {
                detector.detect(level, pos, level.getBlockState(pos), members::add);
            }
            return members;
        }
    }
}
