// Stand-in for Mojang's DataFixerUpper Function3: only the members Realms of Reverie calls.
package com.mojang.datafixers.util;

/** A function of three arguments, e.g. the constructor of a three-field record. */
@FunctionalInterface
public interface Function3<T1, T2, T3, R> {
    /** Applies the function. */
    R apply(T1 t1, T2 t2, T3 t3);
}
