// Stand-in for Minecraft's NbtOps: only the members Realms of Reverie and the launcher call.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/** Codecs read and write NBT through this. Booleans are bytes, as in the game. */
public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }

    @Override
    public Tag empty() {
        return EndTag.INSTANCE;
    }

    @Override
    public Tag createString(String value) {
        return new StringTag(value);
    }

    @Override
    public Tag createInt(int value) {
        return new NumericTag(value, NumericTag.Kind.INT);
    }

    @Override
    public Tag createLong(long value) {
        return new NumericTag(value, NumericTag.Kind.LONG);
    }

    @Override
    public Tag createFloat(float value) {
        return new NumericTag(value, NumericTag.Kind.FLOAT);
    }

    @Override
    public Tag createDouble(double value) {
        return new NumericTag(value, NumericTag.Kind.DOUBLE);
    }

    @Override
    public Tag createBoolean(boolean value) {
        return new NumericTag((byte) (value ? 1 : 0), NumericTag.Kind.BYTE);
    }

    /**
     * Always builds a ListTag, while the game's NbtOps turns a stream of only byte, int or long
     * tags into a byte, int or long array tag.
     */
    @Override
    public Tag createList(Stream<Tag> values) {
        ListTag list = new ListTag();
        values.forEach(list::add);
        return list;
    }

    @Override
    public Tag createMap(Map<String, Tag> entries) {
        CompoundTag compound = new CompoundTag();
        entries.forEach(compound::put);
        return compound;
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag string ? DataResult.success(string.value())
                : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag number ? DataResult.success(number.value())
                : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(Tag input) {
        return getNumberValue(input).map(number -> number.byteValue() != 0);
    }

    @Override
    public DataResult<Stream<Tag>> getStream(Tag input) {
        // Only a ListTag streams here; the game's NbtOps also streams byte, int and long array
        // tags.
        return input instanceof ListTag list ? DataResult.success(IntStream.range(0, list.size()).mapToObj(list::get))
                : DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<Map<String, Tag>> getMap(Tag input) {
        if (!(input instanceof CompoundTag compound)) {
            return DataResult.error(() -> "Not a compound: " + input);
        }
        Map<String, Tag> entries = new LinkedHashMap<>();
        compound.getAllKeys().forEach(key -> entries.put(key, compound.get(key)));
        return DataResult.success(entries);
    }
}
