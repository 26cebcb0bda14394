// Stand-in for Mojang's DataFixerUpper Function6: only the members Realms of Reverie calls.
package com.mojang.datafixers.util;

/** A function of six arguments, e.g. the constructor of a six-field record. */
@FunctionalInterface
public interface Function6<T1, T2, T3, T4, T5, T6, R> {
    /** Applies the function. */
    R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6);
}
