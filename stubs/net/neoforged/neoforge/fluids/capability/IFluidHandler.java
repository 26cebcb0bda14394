// Stand-in for NeoForge's IFluidHandler: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.fluids.capability;

import net.neoforged.neoforge.fluids.FluidStack;

/** Something that holds fluid, which may be filled and drained. */
public interface IFluidHandler {
    /** Whether a fill or drain happens or is only tried. */
    enum FluidAction {
        EXECUTE, SIMULATE;

        public boolean execute() {
            return this == EXECUTE;
        }
    }

    /** Fills up to the resource's amount; returns how much went (or would go) in. */
    int fill(FluidStack resource, FluidAction action);

    /** Drains up to {@code maxDrain}; returns what came (or would come) out. */
    FluidStack drain(int maxDrain, FluidAction action);
}
