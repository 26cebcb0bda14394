// Stand-in for Mojang's DataFixerUpper MapCodec: only the members Realms of Reverie calls.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.Function;

/** Decodes a value of type A from some of a map's entries and encodes it back into entries (a field or a record). */
public abstract class MapCodec<A> {
    /** Decodes a value from the entries of {@code input}. */
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    /** Returns a new map: {@code prefix} plus the entries encoding {@code input}. */
    public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix);

    /** This as a field of record type O, read from a record with {@code getter}. */
    public final <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    /** A codec for whole map values (e.g. JSON objects) holding these entries. */
    public final Codec<A> codec() {
        MapCodec<A> mapCodec = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> mapCodec.decode(ops, map)).map(value -> Pair.of(value, ops.empty()));
            }

            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                DataResult<Map<String, T>> start = prefix.equals(ops.empty()) ? DataResult.success(Map.of()) : ops.getMap(prefix);
                return start.flatMap(map -> mapCodec.encode(input, ops, map)).map(ops::createMap);
            }
        };
    }
}
