// Stand-in for Minecraft's ByteBufCodecs: only the members Realms of Reverie and the launcher call.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.IntFunction;

import net.minecraft.core.Registry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Stream codecs for plain values and collections. */
public final class ByteBufCodecs {
    /** An int in 1 to 5 bytes, seven bits a byte, low bits first. */
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        @Override
        public Integer decode(ByteBuf buffer) {
            int value = 0;
            for (int shift = 0; shift < 35; shift += 7) {
                byte next = buffer.readByte();
                value |= (next & 0x7F) << shift;
                if ((next & 0x80) == 0) {
                    return value;
                }
            }
            throw new IllegalStateException("VarInt too big");
        }

        @Override
        public void encode(ByteBuf buffer, Integer value) {
            int rest = value;
            while ((rest & ~0x7F) != 0) {
                buffer.writeByte((rest & 0x7F) | 0x80);
                rest >>>= 7;
            }
            buffer.writeByte(rest);
        }
    };

    public static final StreamCodec<ByteBuf, Boolean> BOOL = new StreamCodec<>() {
        @Override
        public Boolean decode(ByteBuf buffer) {
            return buffer.readBoolean();
        }

        @Override
        public void encode(ByteBuf buffer, Boolean value) {
            buffer.writeBoolean(value);
        }
    };

    /** A long in 1 to 10 bytes, seven bits a byte, low bits first. */
    public static final StreamCodec<ByteBuf, Long> VAR_LONG = new StreamCodec<>() {
        @Override
        public Long decode(ByteBuf buffer) {
            long value = 0;
            int shift = 0;
            byte read;
            // There is no byte limit in this stub: the loop reads on for as long as continuation
            // bits are set, unlike Minecraft, which stops after ten bytes with a too-big error.
            do {
                read = buffer.readByte();
                value |= (long) (read & 0x7F) << shift;
                shift += 7;
            } while ((read & 0x80) != 0);
            return value;
        }

        @Override
        public void encode(ByteBuf buffer, Long value) {
            long left = value;
            while ((left & ~0x7FL) != 0) {
                buffer.writeByte((int) (left & 0x7F) | 0x80);
                left >>>= 7;
            }
            buffer.writeByte((int) left);
        }
    };

    public static final StreamCodec<ByteBuf, Double> DOUBLE = new StreamCodec<>() {
        @Override
        public Double decode(ByteBuf buffer) {
            return buffer.readDouble();
        }

        @Override
        public void encode(ByteBuf buffer, Double value) {
            buffer.writeDouble(value);
        }
    };

    public static final StreamCodec<ByteBuf, Float> FLOAT = new StreamCodec<>() {
        @Override
        public Float decode(ByteBuf buffer) {
            return buffer.readFloat();
        }

        @Override
        public void encode(ByteBuf buffer, Float value) {
            buffer.writeFloat(value);
        }
    };

    /** UTF-8 bytes after their count. */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        @Override
        public String decode(ByteBuf buffer) {
            // There are no length checks here, unlike Minecraft, which rejects a count above the
            // string's byte limit or above the bytes left in the buffer before reading.
            byte[] bytes = new byte[VAR_INT.decode(buffer)];
            buffer.readBytes(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }

        @Override
        public void encode(ByteBuf buffer, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            VAR_INT.encode(buffer, bytes.length);
            buffer.writeBytes(bytes);
        }
    };

    private ByteBufCodecs() {
    }

    /** A registry entry, written as its id and looked up in the buffer's registries. */
    public static <T> StreamCodec<RegistryFriendlyByteBuf, T> registry(ResourceKey<? extends Registry<T>> registryKey) {
        return new StreamCodec<>() {
            @Override
            public T decode(RegistryFriendlyByteBuf buffer) {
                // Entries travel as their ResourceLocation in this stub, unlike Minecraft, which
                // writes the entry's numeric registry id as a VarInt.
                ResourceLocation id = ResourceLocation.STREAM_CODEC.decode(buffer);
                return buffer.registryAccess().<T>lookupOrThrow(registryKey).getOptional(id)
                        .orElseThrow(() -> new IllegalStateException("Unknown " + registryKey.location() + " entry " + id));
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buffer, T value) {
                ResourceLocation.STREAM_CODEC.encode(buffer, buffer.registryAccess().<T>lookupOrThrow(registryKey).getKey(value));
            }
        };
    }

    /** A present flag, then the value when there is one. */
    public static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<? super B, V> codec) {
        return new StreamCodec<>() {
            @Override
            public Optional<V> decode(B buffer) {
                return BOOL.decode(buffer) ? Optional.of(codec.decode(buffer)) : Optional.empty();
            }

            @Override
            public void encode(B buffer, Optional<V> value) {
                BOOL.encode(buffer, value.isPresent());
                value.ifPresent(present -> codec.encode(buffer, present));
            }
        };
    }

    /** The size, then each element. */
    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return element -> new StreamCodec<>() {
            @Override
            public List<V> decode(B buffer) {
                int size = VAR_INT.decode(buffer);
                List<V> values = new ArrayList<>(size);
                for (int index = 0; index < size; index++) {
                    values.add(element.decode(buffer));
                }
                return values;
            }

            @Override
            public void encode(B buffer, List<V> values) {
                VAR_INT.encode(buffer, values.size());
                values.forEach(value -> element.encode(buffer, value));
            }
        };
    }

    /** The size, then each key and value; read into a map from {@code factory}. */
    public static <B extends ByteBuf, K, V, M extends Map<K, V>> StreamCodec<B, M> map(
            IntFunction<? extends M> factory, StreamCodec<? super B, K> keyCodec, StreamCodec<? super B, V> valueCodec) {
        return new StreamCodec<>() {
            @Override
            public M decode(B buffer) {
                int size = VAR_INT.decode(buffer);
                M map = factory.apply(size);
                for (int index = 0; index < size; index++) {
                    K key = keyCodec.decode(buffer);
                    map.put(key, valueCodec.decode(buffer));
                }
                return map;
            }

            @Override
            public void encode(B buffer, M map) {
                VAR_INT.encode(buffer, map.size());
                map.forEach((key, value) -> {
                    keyCodec.encode(buffer, key);
                    valueCodec.encode(buffer, value);
                });
            }
        };
    }
}
