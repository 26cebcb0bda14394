// Stand-in for Minecraft's NonNullList: only the members Realms of Reverie and the launcher call.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/** A list whose slots are never null: fixed-size, or growing when made with a capacity. */
public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    private NonNullList(List<E> list) {
        this.list = list;
    }

    /** {@code size} slots, each holding {@code fill}. */
    public static <E> NonNullList<E> withSize(int size, E fill) {
        Objects.requireNonNull(fill);
        return new NonNullList<>(new ArrayList<>(Collections.nCopies(size, fill)));
    }

    /** An empty list that grows. */
    public static <E> NonNullList<E> createWithCapacity(int capacity) {
        return new NonNullList<>(new ArrayList<>(capacity));
    }

    /** Several values, fixed in size. */
    @SafeVarargs
    public static <E> NonNullList<E> of(E fill, E... values) {
        NonNullList<E> list = withSize(values.length, fill);
        for (int index = 0; index < values.length; index++) {
            list.set(index, values[index]);
        }
        return list;
    }

    @Override
    public void add(int index, E value) {
        list.add(index, Objects.requireNonNull(value));
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public E set(int index, E value) {
        return list.set(index, Objects.requireNonNull(value));
    }

    @Override
    public int size() {
        return list.size();
    }
}
