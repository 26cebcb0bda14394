// Stand-in for Minecraft's CompoundTag: only the members Realms of Reverie and the launcher call.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Named tags. A getter of a missing or other-typed key gives the type's empty value. */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag put(String key, Tag value) {
        return tags.put(key, value);
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public Tag remove(String key) {
        return tags.remove(key);
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    /** Copies the other compound's tags in, merging a compound into one already under its key; returns this. */
    public CompoundTag merge(CompoundTag other) {
        for (String key : other.getAllKeys()) {
            Tag value = other.get(key);
            if (value instanceof CompoundTag compound && tags.get(key) instanceof CompoundTag here) {
                here.merge(compound);
            } else {
                tags.put(key, value.copy());
            }
        }
        return this;
    }

    public void putByte(String key, byte value) {
        tags.put(key, new NumericTag(value, NumericTag.Kind.BYTE));
    }

    public byte getByte(String key) {
        return tags.get(key) instanceof NumericTag number ? number.value().byteValue() : 0;
    }

    public void putInt(String key, int value) {
        tags.put(key, new NumericTag(value, NumericTag.Kind.INT));
    }

    public int getInt(String key) {
        return tags.get(key) instanceof NumericTag number ? number.value().intValue() : 0;
    }

    public void putLong(String key, long value) {
        tags.put(key, new NumericTag(value, NumericTag.Kind.LONG));
    }

    public long getLong(String key) {
        return tags.get(key) instanceof NumericTag number ? number.value().longValue() : 0L;
    }

    public void putFloat(String key, float value) {
        tags.put(key, new NumericTag(value, NumericTag.Kind.FLOAT));
    }

    public float getFloat(String key) {
        return tags.get(key) instanceof NumericTag number ? number.value().floatValue() : 0F;
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    /** The list under the key; an empty list when there is none. */
    public ListTag getList(String key) {
        return tags.get(key) instanceof ListTag list ? list : new ListTag();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.put(key, value.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag compound && compound.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
