// Stand-in for Minecraft's Registry: only the members Realms of Reverie and the launcher call.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;


import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** Entries by id, in registration order, and the tags bound to them. */
public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();
    private Map<TagKey<T>, List<Holder<T>>> tags = Map.of();

    private final ResourceLocation defaultId;

    /** A registry whose {@link #get} gives the entry {@code defaultId} (null: none) for unknown ids. */
    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /** Adds an entry; an id or a value given twice is refused. */
    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id) || ids.containsKey(value)) {
            throw new IllegalStateException("Duplicate registration of " + id + " in " + key.location());
        }
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    /** Replaces every entry, as a data load does for the registries the data packs define. */
    public void reload(Map<ResourceLocation, T> entries) {
        byId.clear();
        ids.clear();
        entries.forEach(this::register);
    }

    /** The id of {@code value}, or null when it is not registered. */
    public ResourceLocation getKey(T value) {
        return ids.get(value);
    }

    public T get(ResourceLocation id) {
        T value = byId.get(id);
        return value == null && defaultId != null ? byId.get(defaultId) : value;
    }

    /** The entry's holder, when there is one. */
    public Optional<Holder<T>> getHolder(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id)).map(Holder::direct);
    }

    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    public Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    /** Entries written as their ids; an unknown id is an error. */
    public Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.flatXmap(
                id -> getOptional(id).map(DataResult::success)
                        .orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key.location() + ": " + id)),
                value -> Optional.ofNullable(getKey(value)).map(DataResult::success)
                        .orElseGet(() -> DataResult.error(() -> "Unknown registry element in " + key.location() + ": " + value)));
    }

    /** The entries of the tag as last bound; none for a tag that is not there. */
    public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        return tags.getOrDefault(tag, List.of());
    }

    /** The tags bound now. */
    public Stream<TagKey<T>> getTagNames() {
        return tags.keySet().stream();
    }

    /** Replaces the bound tags, as a data load does once every pack is read. */
    public void bindTags(Map<TagKey<T>, List<Holder<T>>> loaded) {
        tags = Map.copyOf(loaded);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
