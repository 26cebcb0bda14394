// Stand-in for Minecraft's ListTag: only the members Realms of Reverie and the launcher call.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

/** An ordered list of tags. */
public class ListTag implements Tag {
    private final List<Tag> elements = new ArrayList<>();

    public boolean add(Tag tag) {
        return elements.add(tag);
    }

    public int size() {
        return elements.size();
    }

    public Tag get(int index) {
        return elements.get(index);
    }

    /** The element as a compound; an empty compound when it is none. */
    public CompoundTag getCompound(int index) {
        return elements.get(index) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        elements.forEach(element -> copy.add(element.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ListTag list && list.elements.equals(elements);
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }

    @Override
    public String toString() {
        return elements.toString();
    }
}
