// Stand-in for Mojang's DataFixerUpper Codec: only the members Realms of Reverie calls.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

/** Decodes values of type A from any tree format (through a DynamicOps) and encodes them back. */
public interface Codec<A> {
    /** Strings; anything else is an error. */
    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<Pair<String, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input).map(value -> Pair.of(value, ops.empty()));
        }

        @Override
        public <T> DataResult<T> encode(String input, DynamicOps<T> ops, T prefix) {
            return replaceEmpty(ops, prefix, ops.createString(input));
        }
    };

    /** 32-bit integers; fractions, out-of-range numbers and non-numbers are errors. */
    Codec<Integer> INT = new Codec<>() {
        @Override
        public <T> DataResult<Pair<Integer, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).flatMap(Codec::toInt).map(value -> Pair.of(value, ops.empty()));
        }

        @Override
        public <T> DataResult<T> encode(Integer input, DynamicOps<T> ops, T prefix) {
            return replaceEmpty(ops, prefix, ops.createInt(input));
        }
    };

    /** Booleans. */
    Codec<Boolean> BOOL = new Codec<>() {
        @Override
        public <T> DataResult<Pair<Boolean, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getBooleanValue(input).map(value -> Pair.of(value, ops.empty()));
        }

        @Override
        public <T> DataResult<T> encode(Boolean input, DynamicOps<T> ops, T prefix) {
            return replaceEmpty(ops, prefix, ops.createBoolean(input));
        }
    };

    /** 32-bit floating-point numbers. */
    Codec<Float> FLOAT = new Codec<>() {
        @Override
        public <T> DataResult<Pair<Float, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(value -> Pair.of(value.floatValue(), ops.empty()));
        }

        @Override
        public <T> DataResult<T> encode(Float input, DynamicOps<T> ops, T prefix) {
            return replaceEmpty(ops, prefix, ops.createFloat(input));
        }
    };

    /** 64-bit integers. */
    Codec<Long> LONG = new Codec<>() {
        @Override
        public <T> DataResult<Pair<Long, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(value -> Pair.of(value.longValue(), ops.empty()));
        }

        @Override
        public <T> DataResult<T> encode(Long input, DynamicOps<T> ops, T prefix) {
            return replaceEmpty(ops, prefix, ops.createLong(input));
        }
    };

    /** Double-precision numbers. */
    Codec<Double> DOUBLE = new Codec<>() {
        @Override
        public <T> DataResult<Pair<Double, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(value -> Pair.of(value.doubleValue(), ops.empty()));
        }

        @Override
        public <T> DataResult<T> encode(Double input, DynamicOps<T> ops, T prefix) {
            return replaceEmpty(ops, prefix, ops.createDouble(input));
        }
    };

    /** Doubles from {@code min} to {@code max}; others are errors. */
    static Codec<Double> doubleRange(double min, double max) {
        return DOUBLE.validate(value -> value >= min && value <= max ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]"));
    }

    /** Integers from {@code min} to {@code max}; others are errors. */
    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(value -> value >= min && value <= max ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]"));
    }

    /** Floats from {@code min} to {@code max}; others are errors. */
    static Codec<Float> floatRange(float min, float max) {
        return FLOAT.validate(value -> value >= min && value <= max ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]"));
    }

    /** The same form, read into and written from another type. */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(value -> DataResult.success(to.apply(value)), value -> DataResult.success(from.apply(value)));
    }

    /** Like this codec, but a value that fails to decode reads as {@code fallback}. */
    default Codec<A> orElse(A fallback) {
        Codec<A> codec = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<Pair<A, T>> decoded = codec.decode(ops, input);
                return decoded instanceof DataResult.Error<?> ? DataResult.success(Pair.of(fallback, ops.empty())) : decoded;
            }

            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return codec.encode(input, ops, prefix);
            }
        };
    }

    /** Decodes {@code input}; the result pairs the value with the input left over ({@code ops.empty()} if all used). */
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    /** Encodes {@code input}, merged into {@code prefix} ({@code ops.empty()} when starting fresh). */
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    /** Decodes {@code input} to a value. */
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    /** Encodes {@code input} to a fresh tree value. */
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    /** This codec as the required map field {@code name}; a missing field is an error. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                if (value == null) {
                    return DataResult.error(() -> "No key " + name + " in " + ops.createMap(input));
                }
                return inContext(name, codec.parse(ops, value));
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix) {
                return inContext(name, codec.encodeStart(ops, input)).map(value -> with(prefix, name, value));
            }
        };
    }

    /** This codec as the optional map field {@code name}: absent gives empty, present but malformed is an error. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                return value == null
                        ? DataResult.success(Optional.empty())
                        : inContext(name, codec.parse(ops, value)).map(Optional::of);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(Optional<A> input, DynamicOps<T> ops, Map<String, T> prefix) {
                return input.isEmpty()
                        ? DataResult.success(prefix)
                        : inContext(name, codec.encodeStart(ops, input.get())).map(value -> with(prefix, name, value));
            }
        };
    }

    /** Like {@link #optionalFieldOf(String)}, but absent gives {@code defaultValue}, which is also left out when encoding. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        MapCodec<Optional<A>> optional = optionalFieldOf(name);
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                return optional.decode(ops, input).map(value -> value.orElse(defaultValue));
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix) {
                return optional.encode(Objects.equals(input, defaultValue) ? Optional.empty() : Optional.of(input), ops, prefix);
            }
        };
    }

    /** A codec for lists of this codec's values; every bad element is reported. */
    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input)
                        .flatMap(values -> all(values.map(value -> element.parse(ops, value)).toList()))
                        .map(values -> Pair.of(values, ops.empty()));
            }

            @Override
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                return all(input.stream().map(value -> element.encodeStart(ops, value)).toList())
                        .flatMap(values -> replaceEmpty(ops, prefix, ops.createList(values.stream())));
            }
        };
    }

    /**
     * Maps whose keys, written as the map's string keys, use {@code keyCodec} and whose values use
     * {@code elementCodec}; a decoded map is unmodifiable, in the input's order. Every bad entry is reported.
     */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(entries -> {
                    Map<K, V> map = new LinkedHashMap<>();
                    List<String> errors = new ArrayList<>();
                    entries.forEach((key, value) -> {
                        DataResult<K> decodedKey = keyCodec.parse(ops, ops.createString(key));
                        DataResult<V> decodedValue = inContext(key, elementCodec.parse(ops, value));
                        if (decodedKey instanceof DataResult.Error<K> error) {
                            errors.add("key " + key + ": " + error.message());
                        } else if (decodedValue instanceof DataResult.Error<V> error) {
                            errors.add(error.message());
                        } else {
                            map.put(decodedKey.getOrThrow(), decodedValue.getOrThrow());
                        }
                    });
                    return errors.isEmpty()
                            ? DataResult.success(Pair.of(Collections.unmodifiableMap(map), ops.empty()))
                            : DataResult.error(() -> String.join("; ", errors));
                });
            }

            @Override
            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                Map<String, T> entries = new LinkedHashMap<>();
                for (Map.Entry<K, V> entry : input.entrySet()) {
                    DataResult<String> key = keyCodec.encodeStart(ops, entry.getKey()).flatMap(ops::getStringValue);
                    if (key instanceof DataResult.Error<String> error) {
                        return DataResult.error(error.messageSupplier());
                    }
                    DataResult<T> value = inContext(key.getOrThrow(), elementCodec.encodeStart(ops, entry.getValue()));
                    if (value instanceof DataResult.Error<T> error) {
                        return error;
                    }
                    entries.put(key.getOrThrow(), value.getOrThrow());
                }
                return replaceEmpty(ops, prefix, ops.createMap(entries));
            }
        };
    }

    /** Converts values with a fallible function when decoding and an infallible one when encoding. */
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
            Function<? super S, ? extends A> from) {
        return flatXmap(to, value -> DataResult.success(from.apply(value)));
    }

    /** Converts values both ways with fallible functions. */
    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
            Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> codec = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return codec.decode(ops, input).flatMap(pair -> to.apply(pair.getFirst())
                        .map(value -> Pair.<S, T>of(value, pair.getSecond())));
            }

            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return from.apply(input).flatMap(value -> codec.encode(value, ops, prefix));
            }
        };
    }

    /** Runs {@code checker} on every value decoded or encoded; its error fails the operation. */
    default Codec<A> validate(Function<A, DataResult<A>> checker) {
        return flatXmap(checker, checker);
    }

    private static DataResult<Integer> toInt(Number number) {
        double value = number.doubleValue();
        if (value % 1 != 0) {
            return DataResult.error(() -> "Not an integer: " + number);
        }
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
            return DataResult.error(() -> "Integer out of range: " + number);
        }
        return DataResult.success((int) value);
    }

    /** A whole-value codec's output replaces the prefix, so the prefix must be empty. */
    private static <T> DataResult<T> replaceEmpty(DynamicOps<T> ops, T prefix, T value) {
        return prefix.equals(ops.empty())
                ? DataResult.success(value)
                : DataResult.error(() -> "Cannot merge " + value + " into non-empty " + prefix);
    }

    /** Prefixes the error message (if any) with {@code context}, e.g. a field name. */
    private static <R> DataResult<R> inContext(String context, DataResult<R> result) {
        return result instanceof DataResult.Error<R> error ? DataResult.error(() -> context + ": " + error.message()) : result;
    }

    /** A copy of {@code map} with {@code key} set to {@code value}. */
    private static <T> Map<String, T> with(Map<String, T> map, String key, T value) {
        Map<String, T> copy = new LinkedHashMap<>(map);
        copy.put(key, value);
        return copy;
    }

    /** All values if every result succeeded, else one error listing each failure by index. */
    private static <R> DataResult<List<R>> all(List<DataResult<R>> results) {
        List<R> values = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            switch (results.get(i)) {
                case DataResult.Success<R> success -> values.add(success.value());
                case DataResult.Error<R> error -> errors.add("element " + i + ": " + error.message());
            }
        }
        return errors.isEmpty()
                ? DataResult.success(values.stream().toList())
                : DataResult.error(() -> String.join("; ", errors));
    }
}
