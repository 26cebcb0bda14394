// Stand-in for ParCool's ParCoolActions: only the members Realms of Reverie and ParCool's stand-in call.
package com.alrex.parcool.common.action;

import com.alrex.parcool.api.action.Action;
import com.alrex.parcool.api.action.ActionEntry;
import com.alrex.parcool.common.action.impl.BreakFall;
import com.alrex.parcool.common.action.impl.ChargeJump;
import com.alrex.parcool.common.action.impl.FastSwim;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** ParCool's actions stood in here; each must be learned. */
public final class ParCoolActions {
    public static final ActionEntry<BreakFall> BREAKFALL = entry("breakfall", BreakFall::new);
    public static final ActionEntry<ChargeJump> CHARGE_JUMP = entry("charge_jump", ChargeJump::new);
    public static final ActionEntry<FastSwim> FAST_SWIM = entry("fast_swim", FastSwim::new);
    /** Every action, in registration order. */
    public static final List<ActionEntry<?>> ALL = List.of(BREAKFALL, CHARGE_JUMP, FAST_SWIM);

    private ParCoolActions() {
    }

    private static <T extends Action> ActionEntry<T> entry(String path, Supplier<T> factory) {
        return new ActionEntry<>(ResourceLocation.fromNamespaceAndPath("parcool", path), new ActionEntry.Option(true), factory);
    }
}
