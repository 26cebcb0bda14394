// Stand-in for Mojang's DataFixerUpper RecordCodecBuilder: only the members Realms of Reverie calls.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function6;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;

/** One field F of a record type O (its map codec and getter); a finished builder (F = O) is the whole record. */
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    /** A field read from records with {@code getter} and stored with {@code codec}. */
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    /** A codec for records of type O, e.g. {@code create(i -> i.group(a, b).apply(i, Rec::new))}. */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    /** Like {@link #create}, but gives the record as map entries, to be merged into a larger map. */
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return record.codec;
    }

    /** Groups the fields of a record of type O. */
    public static final class Instance<O> {
        private Instance() {
        }

        /** A record of one field. */
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new P1<>(List.of(f1));
        }

        /** A record of two fields. */
        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(List.of(f1, f2));
        }

        /** A record of three fields. */
        public <F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                RecordCodecBuilder<O, F3> f3) {
            return new P3<>(List.of(f1, f2, f3));
        }

        /** A record of four fields. */
        public <F1, F2, F3, F4> P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
            return new P4<>(List.of(f1, f2, f3, f4));
        }

        /** A record of five fields. */
        public <F1, F2, F3, F4, F5> P5<O, F1, F2, F3, F4, F5> group(RecordCodecBuilder<O, F1> f1,
                RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4,
                RecordCodecBuilder<O, F5> f5) {
            return new P5<>(List.of(f1, f2, f3, f4, f5));
        }

        /** A record of six fields. */
        public <F1, F2, F3, F4, F5, F6> P6<O, F1, F2, F3, F4, F5, F6> group(RecordCodecBuilder<O, F1> f1,
                RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4,
                RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6) {
            return new P6<>(List.of(f1, f2, f3, f4, f5, f6));
        }
    }

    /** One grouped field, awaiting the record constructor. */
    public static final class P1<O, F1> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private P1(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        /** The record built from the field with {@code constructor}. */
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<? super F1, ? extends O> constructor) {
            return record(fields, values -> constructor.apply((F1) values.get(0)));
        }
    }

    /** Two grouped fields, awaiting the record constructor. */
    public static final class P2<O, F1, F2> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private P2(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        /** The record built from the fields with {@code constructor}. */
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance,
                BiFunction<? super F1, ? super F2, ? extends O> constructor) {
            return record(fields, values -> constructor.apply((F1) values.get(0), (F2) values.get(1)));
        }
    }

    /** Three grouped fields, awaiting the record constructor. */
    public static final class P3<O, F1, F2, F3> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private P3(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        /** The record built from the fields with {@code constructor}. */
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance,
                Function3<? super F1, ? super F2, ? super F3, ? extends O> constructor) {
            return record(fields,
                    values -> constructor.apply((F1) values.get(0), (F2) values.get(1), (F3) values.get(2)));
        }
    }

    /** Four grouped fields, awaiting the record constructor. */
    public static final class P4<O, F1, F2, F3, F4> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private P4(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        /** The record built from the fields with {@code constructor}. */
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance,
                Function4<? super F1, ? super F2, ? super F3, ? super F4, ? extends O> constructor) {
            return record(fields, values -> constructor.apply((F1) values.get(0), (F2) values.get(1),
                    (F3) values.get(2), (F4) values.get(3)));
        }
    }

    /** Five grouped fields, awaiting the record constructor. */
    public static final class P5<O, F1, F2, F3, F4, F5> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private P5(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        /** The record built from the fields with {@code constructor}. */
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance,
                Function5<? super F1, ? super F2, ? super F3, ? super F4, ? super F5, ? extends O> constructor) {
            return record(fields, values -> constructor.apply((F1) values.get(0), (F2) values.get(1),
                    (F3) values.get(2), (F4) values.get(3), (F5) values.get(4)));
        }
    }

    /** Six grouped fields, awaiting the record constructor. */
    public static final class P6<O, F1, F2, F3, F4, F5, F6> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private P6(List<RecordCodecBuilder<O, ?>> fields) {
            this.fields = fields;
        }

        /** The record built from the fields with {@code constructor}. */
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance,
                Function6<? super F1, ? super F2, ? super F3, ? super F4, ? super F5, ? super F6, ? extends O> constructor) {
            return record(fields, values -> constructor.apply((F1) values.get(0), (F2) values.get(1),
                    (F3) values.get(2), (F4) values.get(3), (F5) values.get(4), (F6) values.get(5)));
        }
    }

    /** Encodes this field of {@code record} into {@code prefix}. */
    private <T> DataResult<Map<String, T>> encodeField(O record, DynamicOps<T> ops, Map<String, T> prefix) {
        return codec.encode(getter.apply(record), ops, prefix);
    }

    /** The whole record: all fields must decode (or encode), else their errors are joined. */
    private static <O> RecordCodecBuilder<O, O> record(List<RecordCodecBuilder<O, ?>> fields,
            Function<List<Object>, O> constructor) {
        MapCodec<O> codec = new MapCodec<>() {
            @Override
            public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
                List<Object> values = new ArrayList<>();
                List<DataResult.Error<?>> errors = new ArrayList<>();
                for (RecordCodecBuilder<O, ?> field : fields) {
                    switch (field.codec.decode(ops, input)) {
                        case DataResult.Success<?> success -> values.add(success.value());
                        case DataResult.Error<?> error -> errors.add(error);
                    }
                }
                return errors.isEmpty() ? DataResult.success(constructor.apply(values)) : joined(errors);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(O input, DynamicOps<T> ops, Map<String, T> prefix) {
                Map<String, T> entries = prefix;
                List<DataResult.Error<?>> errors = new ArrayList<>();
                for (RecordCodecBuilder<O, ?> field : fields) {
                    switch (field.encodeField(input, ops, entries)) {
                        case DataResult.Success<Map<String, T>> success -> entries = success.value();
                        case DataResult.Error<Map<String, T>> error -> errors.add(error);
                    }
                }
                return errors.isEmpty() ? DataResult.success(entries) : joined(errors);
            }
        };
        return new RecordCodecBuilder<>(Function.identity(), codec);
    }

    private static <R> DataResult<R> joined(List<DataResult.Error<?>> errors) {
        return DataResult.error(() -> errors.stream().map(DataResult.Error::message).collect(Collectors.joining("; ")));
    }
}
