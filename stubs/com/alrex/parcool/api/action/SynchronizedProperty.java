// Stand-in for ParCool's SynchronizedProperty: only the members Realms of Reverie and ParCool's stand-in call.
package com.alrex.parcool.api.action;

/** A value an action shares between client and server; null until set. */
public final class SynchronizedProperty<T> {
    private T value;

    public void set(T value) {
        this.value = value;
    }

    /** The value, or {@code fallback} while it is null. */
    public T getOrDefaultIfNull(T fallback) {
        return value == null ? fallback : value;
    }
}
