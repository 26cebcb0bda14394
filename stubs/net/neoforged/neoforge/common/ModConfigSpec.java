// Stand-in for NeoForge's ModConfigSpec: only the members Realms of Reverie and the launcher use.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * A built set of config values. The loader hands it the parsed file (or nothing, for defaults);
 * a value read before that throws.
 */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    /**
     * Loads every value from {@code data}; a value that is absent or fails its check takes its
     * default. {@code null} loads the defaults.
     */
    public void acceptConfig(UnmodifiableConfig data) {
        for (ConfigValue<?> value : values) {
            value.load(data);
        }
    }

    /** Defines values under nested sections; push and pop move between sections. */
    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /** Comments are for the file a player edits; the stand-in writes no files. */
        public Builder comment(String... comment) {
            return this;
        }

        public Builder push(String path) {
            section.addAll(split(path));
            return this;
        }

        public Builder pop() {
            section.removeLast();
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue));
        }

        /** A value of the default's own type. */
        public <T> ConfigValue<T> define(String path, T defaultValue) {
            @SuppressWarnings("unchecked")
            ConfigValue<T> value = new ConfigValue<>(fullPath(path), defaultValue,
                    raw -> defaultValue.getClass().isInstance(raw), raw -> (T) raw);
            return add(value);
        }

        /** One of the enum's constants, written as its name. */
        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return add(new EnumValue<>(fullPath(path), defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(path), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(fullPath(path), defaultValue, min, max));
        }

        /** A list whose every element must pass {@code elementValidator}; {@code newElement} seeds an edit. */
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue,
                                                             Supplier<T> newElement, Predicate<Object> elementValidator) {
            @SuppressWarnings("unchecked")
            ConfigValue<List<? extends T>> value = new ConfigValue<>(fullPath(path), defaultValue,
                    raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator),
                    raw -> List.copyOf((List<? extends T>) raw));
            return add(value);
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(section);
            full.addAll(split(path));
            return List.copyOf(full);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        private static List<String> split(String path) {
            return List.of(path.split("\\."));
        }
    }

    /** One value: its path of section names and key, its default and its check. */
    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private final Function<Object, T> converter;
        private T value;
        private boolean loaded;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator, Function<Object, T> converter) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.converter = converter;
        }

        @Override
        public T get() {
            if (!loaded) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            }
            return value;
        }

        void load(UnmodifiableConfig data) {
            Object raw = data == null ? null : data.get(path);
            value = raw != null && validator.test(raw) ? converter.apply(raw) : defaultValue;
            loaded = true;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, raw -> raw instanceof Boolean, raw -> (Boolean) raw);
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(List<String> path, T defaultValue) {
            super(path, defaultValue,
                    raw -> raw instanceof String name && Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants())
                            .anyMatch(constant -> constant.name().equalsIgnoreCase(name)),
                    raw -> Enum.valueOf(defaultValue.getDeclaringClass(), ((String) raw).toUpperCase(Locale.ROOT)));
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue,
                    raw -> (raw instanceof Integer || raw instanceof Long)
                            && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max,
                    raw -> ((Number) raw).intValue());
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue,
                    raw -> raw instanceof Number number && number.doubleValue() >= min && number.doubleValue() <= max,
                    raw -> ((Number) raw).doubleValue());
        }
    }
}
