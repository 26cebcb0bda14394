// Stand-in for ParCool's ReadonlyStamina: only the members Realms of Reverie calls.
package com.alrex.parcool.common.stamina;

import com.alrex.parcool.api.stamina.IReadableStamina;

/**
 * A stamina's state as a client reported it: its value, maximum and exhaustion, and whether the
 * exhaustion slows the player, which the server's view does not keep.
 */
public final class ReadonlyStamina implements IReadableStamina {
    private final double value;
    private final double max;
    private final boolean exhausted;

    public ReadonlyStamina(double value, double max, boolean exhausted, boolean imposingPenalty) {
        this.value = value;
        this.max = max;
        this.exhausted = exhausted;
    }

    @Override
    public double value() {
        return value;
    }

    @Override
    public double max() {
        return max;
    }

    @Override
    public boolean isExhausted() {
        return exhausted;
    }
}
