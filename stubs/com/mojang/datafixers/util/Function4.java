// Stand-in for Mojang's DataFixerUpper Function4: only the members Realms of Reverie calls.
package com.mojang.datafixers.util;

/** A function of four arguments, e.g. the constructor of a four-field record. */
@FunctionalInterface
public interface Function4<T1, T2, T3, T4, R> {
    /** Applies the function. */
    R apply(T1 t1, T2 t2, T3 t3, T4 t4);
}
