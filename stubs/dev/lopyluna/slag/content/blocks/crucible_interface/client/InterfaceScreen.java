// Stand-in for Slag's InterfaceScreen: only the members Realms of Reverie calls.
package dev.lopyluna.slag.content.blocks.crucible_interface.client;

import java.math.BigDecimal;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.fluids.FluidStack;

/** The crucible interface's screen; here only its fluid tooltip lines. */
public final class InterfaceScreen {
    private InterfaceScreen() {
    }

    /** When run, adds the fluid's amount to {@code tooltip}, in buckets and millibuckets: {@code 1.25 B (1250 mB)}. */
    public static Runnable createLang(FluidStack fluid, List<Component> tooltip) {
        return () -> {
            int amount = fluid.getAmount();
            String buckets = BigDecimal.valueOf(amount, 3).stripTrailingZeros().toPlainString();
            tooltip.add(Component.literal(buckets + " B (" + amount + " mB)"));
        };
    }
}
