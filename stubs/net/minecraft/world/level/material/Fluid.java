// Stand-in for Minecraft's Fluid: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;

/** A kind of fluid. */
public abstract class Fluid {
    private final FluidState defaultState = new FluidState(this);

    /** The fluid as a block holds it. */
    public FluidState defaultFluidState() {
        return defaultState;
    }

    /** Whether the state is a still source of the fluid rather than its flow; flows by default. */
    public boolean isSource(FluidState state) {
        return false;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.FLUID.getKey(this));
    }
}
