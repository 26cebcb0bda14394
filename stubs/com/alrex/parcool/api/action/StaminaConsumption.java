// Stand-in for ParCool's StaminaConsumption: only the members Realms of Reverie calls.
package com.alrex.parcool.api.action;

/** When an action costs stamina. */
public final class StaminaConsumption {
    private StaminaConsumption() {
    }

    /** On its start, each tick while it works, or on its finish. */
    public enum Type {
        START, WORKING, FINISH
    }
}
