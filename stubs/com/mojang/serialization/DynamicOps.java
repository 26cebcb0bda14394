// Stand-in for Mojang's DataFixerUpper DynamicOps: only the members Realms of Reverie's codecs need.
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

/**
 * Reads and builds values of one tree format T (JSON, NBT, ...) made of strings, numbers, lists and
 * string-keyed maps. Each getter fails with an error when the value is of another kind, so it doubles as a kind check.
 */
public interface DynamicOps<T> {
    /** The empty value (JSON null); the prefix to encode into when starting fresh. */
    T empty();

    /** A string value. */
    T createString(String value);

    /** An integer value. */
    T createInt(int value);

    /** A 64-bit integer value. */
    T createLong(long value);

    /** A floating-point value. */
    T createFloat(float value);

    /** A double-precision value. */
    T createDouble(double value);

    /** A boolean value. */
    T createBoolean(boolean value);

    /** A list of the given values, in order. */
    T createList(Stream<T> values);

    /** A map of the given entries, in iteration order. */
    T createMap(Map<String, T> entries);

    /** The string held by {@code input}, or an error if it is not a string. */
    DataResult<String> getStringValue(T input);

    /** The number held by {@code input}, or an error if it is not a number. */
    DataResult<Number> getNumberValue(T input);

    /** The boolean held by {@code input}, or an error if it is not one. */
    DataResult<Boolean> getBooleanValue(T input);

    /** The elements of {@code input}, or an error if it is not a list. */
    DataResult<Stream<T>> getStream(T input);

    /** The entries of {@code input} as a new ordered map, or an error if it is not a map. */
    DataResult<Map<String, T>> getMap(T input);
}
