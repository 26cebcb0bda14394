// Stand-in for Minecraft's DimensionDataStorage: only the members Realms of Reverie, the launcher and the stand-ins call.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * A level's saved data, one file a name in the world's {@code data/} folder
 * ({@code data/<name>.dat}, the data under {@code "data"}); read when first asked for, written
 * back by {@link #save} when changed.
 */
public class DimensionDataStorage {
    private final Path folder;
    private final HolderLookup.Provider registries;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder, HolderLookup.Provider registries) {
        this.folder = folder;
        this.registries = registries;
    }

    /** The data of that name: as already asked for, else as its file holds it, else new. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, key -> read(factory, file(key)));
    }

    private <T extends SavedData> T read(SavedData.Factory<T> factory, Path file) {
        if (!Files.isRegularFile(file)) {
            return factory.constructor().get();
        }
        try {
            return factory.deserializer().apply(NbtIo.readCompressed(file).getCompound("data"), registries);
        } catch (IOException failure) {
            throw new UncheckedIOException("Cannot read " + file, failure);
        }
    }

    /** Writes each data that changed since it was read or last written. */
    public void save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) {
                return;
            }
            CompoundTag file = new CompoundTag();
            file.put("data", data.save(new CompoundTag(), registries));
            try {
                Files.createDirectories(folder);
                NbtIo.writeCompressed(file, file(name));
            } catch (IOException failure) {
                throw new UncheckedIOException("Cannot write " + file(name), failure);
            }
            data.setDirty(false);
        });
    }

    private Path file(String name) {
        return folder.resolve(name + ".dat");
    }
}
