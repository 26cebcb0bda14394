// Stand-in for Mojang's DataFixerUpper Either: only the members Realms of Reverie calls.
package com.mojang.datafixers.util;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;

/** An immutable value that is either a left value of type L or a right value of type R. */
public final class Either<L, R> {
    private final boolean isLeft;
    private final L left;
    private final R right;

    private Either(boolean isLeft, L left, R right) {
        this.isLeft = isLeft;
        this.left = left;
        this.right = right;
    }

    /** A left value. */
    public static <L, R> Either<L, R> left(L value) {
        return new Either<>(true, value, null);
    }

    /** A right value. */
    public static <L, R> Either<L, R> right(R value) {
        return new Either<>(false, null, value);
    }

    /** Applies {@code leftFunction} or {@code rightFunction}, whichever side is held. */
    public <T> T map(Function<? super L, ? extends T> leftFunction, Function<? super R, ? extends T> rightFunction) {
        return isLeft ? leftFunction.apply(left) : rightFunction.apply(right);
    }

    /** Runs {@code consumer} if this is a left value; returns this. */
    public Either<L, R> ifLeft(Consumer<? super L> consumer) {
        if (isLeft) {
            consumer.accept(left);
        }
        return this;
    }

    /** Runs {@code consumer} if this is a right value; returns this. */
    public Either<L, R> ifRight(Consumer<? super R> consumer) {
        if (!isLeft) {
            consumer.accept(right);
        }
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Either<?, ?> either && isLeft == either.isLeft
                && Objects.equals(left, either.left) && Objects.equals(right, either.right);
    }

    @Override
    public int hashCode() {
        return Objects.hash(isLeft, left, right);
    }

    @Override
    public String toString() {
        return isLeft ? "Left[" + left + "]" : "Right[" + right + "]";
    }
}
