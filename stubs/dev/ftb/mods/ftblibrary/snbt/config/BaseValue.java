// Stand-in for FTB Library's BaseValue: only the members FTB Chunks' stand-in and Realms of Reverie call.
package dev.ftb.mods.ftblibrary.snbt.config;

/** A config setting holding a value. */
public abstract class BaseValue<T> {
    private final T value;

    protected BaseValue(T defaultValue) {
        this.value = defaultValue;
    }

    public T get() {
        return value;
    }
}
