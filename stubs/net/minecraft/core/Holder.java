// Stand-in for Minecraft's Holder: only the members Realms of Reverie and the launcher call.
package net.minecraft.core;

/** A reference to a registry entry. */
public interface Holder<T> {
    T value();

    /** A holder of a value as it is. */
    static <T> Holder<T> direct(T value) {
        return () -> value;
    }
}
