// Stand-in for Mojang's DataFixerUpper Pair: only the members Realms of Reverie's codecs need.
package com.mojang.datafixers.util;

/** An immutable pair of two values. */
public final class Pair<F, S> {
    private final F first;
    private final S second;

    private Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    /** Makes a pair. */
    public static <F, S> Pair<F, S> of(F first, S second) {
        return new Pair<>(first, second);
    }

    /** The first value. */
    public F getFirst() {
        return first;
    }

    /** The second value. */
    public S getSecond() {
        return second;
    }
}
