// Stand-in for Minecraft's SavedData: only the members Realms of Reverie, the launcher and the stand-ins call.
package net.minecraft.world.level.saveddata;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.datafix.DataFixTypes;

/**
 * Data a level keeps beside its blocks and entities, in its data storage; only data marked dirty
 * is written when the world saves.
 */
public abstract class SavedData {
    private boolean dirty;

    /** Writes the data into {@code tag} and returns it. */
    public abstract CompoundTag save(CompoundTag tag, HolderLookup.Provider registries);

    /** Marks the data changed, so the next save writes it. */
    public void setDirty() {
        setDirty(true);
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * How a kind of data is made: empty when the world has no file for it, else read from the
     * file's tag; {@code type} is the data fixer's type, which the stand-in does not run.
     */
    public record Factory<T extends SavedData>(Supplier<T> constructor,
                                               BiFunction<CompoundTag, HolderLookup.Provider, T> deserializer,
                                               DataFixTypes type) {
    }
}
