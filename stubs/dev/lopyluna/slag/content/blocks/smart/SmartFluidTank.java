// Stand-in for Slag's SmartFluidTank: only the members Realms of Reverie calls.
package dev.lopyluna.slag.content.blocks.smart;

import java.util.function.Consumer;

import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** A fluid tank that tells its owner the new contents after every change. */
public class SmartFluidTank extends FluidTank {
    private final Consumer<FluidStack> updateCallback;

    public SmartFluidTank(int capacity, Consumer<FluidStack> updateCallback) {
        super(capacity);
        this.updateCallback = updateCallback;
    }

    @Override
    protected void onContentsChanged() {
        super.onContentsChanged();
        updateCallback.accept(getFluid());
    }

    @Override
    public void setFluid(FluidStack fluid) {
        super.setFluid(fluid);
        updateCallback.accept(fluid);
    }
}
