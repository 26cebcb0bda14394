// Stand-in for NeoForge's BaseFlowingFluid: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.fluids;

import java.util.function.Supplier;

import net.minecraft.world.level.material.Fluid;

/** A mod fluid: a source form and a flowing form of one fluid type. */
public abstract class BaseFlowingFluid extends Fluid {
    private final Supplier<? extends FluidType> fluidType;

    protected BaseFlowingFluid(Properties properties) {
        this.fluidType = properties.fluidType;
    }

    public FluidType getFluidType() {
        return fluidType.get();
    }

    /** The fluid's type and its two forms; no flow runs here, so only the type is kept. */
    public static class Properties {
        private final Supplier<? extends FluidType> fluidType;

        public Properties(Supplier<? extends FluidType> fluidType, Supplier<? extends Fluid> source, Supplier<? extends Fluid> flowing) {
            this.fluidType = fluidType;
        }
    }

    /** The still form. */
    public static class Source extends BaseFlowingFluid {
        public Source(Properties properties) {
            super(properties);
        }
    }

    /** The flowing form. */
    public static class Flowing extends BaseFlowingFluid {
        public Flowing(Properties properties) {
            super(properties);
        }
    }
}
