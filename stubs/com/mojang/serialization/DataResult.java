// Stand-in for Mojang's DataFixerUpper DataResult: only the members Realms of Reverie calls.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/** The outcome of decoding or encoding: either a value or an error message. */
public sealed interface DataResult<R> {
    /** A successful result holding {@code value}. */
    record Success<R>(R value) implements DataResult<R> {
    }

    /** A failed result; the message is built lazily by {@code messageSupplier}. */
    record Error<R>(Supplier<String> messageSupplier) implements DataResult<R> {
        /** The error message. */
        public String message() {
            return messageSupplier.get();
        }

        @Override
        public String toString() {
            return "Error[" + message() + "]";
        }
    }

    /** A successful result. */
    static <R> DataResult<R> success(R value) {
        return new Success<>(value);
    }

    /** A failed result with the given (lazily built) message. */
    static <R> DataResult<R> error(Supplier<String> message) {
        return new Error<>(message);
    }

    /** The value, or empty on error. */
    default Optional<R> result() {
        return this instanceof Success<R> success ? Optional.ofNullable(success.value()) : Optional.empty();
    }

    /** Like {@link #result()}, but first passes the error message (if any) to {@code onError}. */
    default Optional<R> resultOrPartial(Consumer<String> onError) {
        if (this instanceof Error<R> error) {
            onError.accept(error.message());
        }
        return result();
    }

    /** The value; on error throws an IllegalStateException carrying the error message. */
    default R getOrThrow() {
        return switch (this) {
            case Success<R> success -> success.value();
            case Error<R> error -> throw new IllegalStateException(error.message());
        };
    }

    /** Transforms the value; an error stays an error. */
    default <R2> DataResult<R2> map(Function<? super R, ? extends R2> function) {
        return switch (this) {
            case Success<R> success -> success(function.apply(success.value()));
            case Error<R> error -> error(error.messageSupplier());
        };
    }

    /** Continues with a further fallible step; an error stays an error. */
    default <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> function) {
        return switch (this) {
            case Success<R> success -> function.apply(success.value());
            case Error<R> error -> error(error.messageSupplier());
        };
    }

    /** Whether this holds a value. */
    default boolean isSuccess() {
        return this instanceof Success<R>;
    }
}
