// Stand-in for Minecraft's Fluids: only the fluids Realms of Reverie and the launcher name.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Vanilla fluids, registered when the game bootstraps. */
public final class Fluids {
    /** No fluid: what an empty tank holds. */
    public static final Fluid EMPTY = BuiltInRegistries.FLUID.register(ResourceLocation.withDefaultNamespace("empty"), new Fluid() {
    });

    /** Still water, as a water source block holds it. */
    public static final Fluid WATER = BuiltInRegistries.FLUID.register(ResourceLocation.withDefaultNamespace("water"), new Fluid() {
        @Override
        public boolean isSource(FluidState state) {
            return true;
        }
    });
    /** Water flowing from a source. */
    public static final Fluid FLOWING_WATER = BuiltInRegistries.FLUID.register(ResourceLocation.withDefaultNamespace("flowing_water"), new Fluid() {
    });

    private Fluids() {
    }
}
