// Stand-in for ParCool's IReadableStamina: only the members Realms of Reverie calls.
package com.alrex.parcool.api.stamina;

/** A stamina's state as it can be read. */
public interface IReadableStamina {
    double value();

    double max();

    boolean isExhausted();
}
