// Stand-in for Minecraft's TagLoader: only the members Realms of Reverie and the launcher call.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Reads a registry's tags from {@code data/<namespace>/tags/<registry>/}: each file lists entry
 * ids and {@code #tag} references; files of the same tag in several packs add up.
 */
public final class TagLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger(TagLoader.class);
    private static final String EXTENSION = ".json";

    private TagLoader() {
    }

    /** The tags of {@code registry} as the packs define them, resolved to its entries. */
    public static <T> Map<TagKey<T>, List<Holder<T>>> load(Registry<T> registry, ResourceManager resourceManager) {
        ResourceLocation registryId = registry.key().location();
        String directory = "tags/" + (registryId.getNamespace().equals("minecraft")
                ? registryId.getPath() : registryId.getNamespace() + "/" + registryId.getPath());
        Map<ResourceLocation, List<Entry>> definitions = new LinkedHashMap<>();
        resourceManager.listResourceStacks(directory, id -> id.getPath().endsWith(EXTENSION)).forEach((file, stack) -> {
            String path = file.getPath();
            ResourceLocation tag = ResourceLocation.fromNamespaceAndPath(file.getNamespace(),
                    path.substring(directory.length() + 1, path.length() - EXTENSION.length()));
            List<Entry> entries = new ArrayList<>();
            for (Resource resource : stack) {
                try (Reader reader = resource.openAsReader()) {
                    // This file's "replace" flag is never read, so each pack's list adds to the
                    // lists before it, unlike Minecraft, where "replace": true drops the lists
                    // from lower packs.
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    for (JsonElement value : json.getAsJsonArray("values")) {
                        entries.add(Entry.of(value));
                    }
                } catch (IOException | RuntimeException failure) {
                    LOGGER.error("Couldn't read tag list {} from {} in data pack {}", tag, file, resource.sourcePackId(), failure);
                }
            }
            definitions.put(tag, entries);
        });

        Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();
        for (ResourceLocation tag : definitions.keySet()) {
            Set<T> values = new LinkedHashSet<>();
            List<String> missing = new ArrayList<>();
            resolve(registry, definitions, tag, values, missing, new HashSet<>());
            if (missing.isEmpty()) {
                tags.put(TagKey.create(registry.key(), tag), values.stream().map(Holder::direct).toList());
            } else {
                LOGGER.error("Couldn't load tag {} as it is missing following references: {}", tag, String.join(", ", missing));
            }
        }
        return tags;
    }

    private static <T> void resolve(Registry<T> registry, Map<ResourceLocation, List<Entry>> definitions,
                                    ResourceLocation tag, Set<T> values, List<String> missing, Set<ResourceLocation> visiting) {
        if (!visiting.add(tag)) {
            missing.add("#" + tag + " (cycle)");
            return;
        }
        for (Entry entry : definitions.get(tag)) {
            if (entry.tag()) {
                if (definitions.containsKey(entry.id())) {
                    resolve(registry, definitions, entry.id(), values, missing, visiting);
                } else {
                    missing.add("#" + entry.id());
                }
            } else {
                registry.getOptional(entry.id()).ifPresentOrElse(values::add, () -> missing.add(entry.id().toString()));
            }
        }
        visiting.remove(tag);
    }

    /** One line of a tag file: an entry id or a {@code #tag}; each must exist. */
    private record Entry(ResourceLocation id, boolean tag) {
        static Entry of(JsonElement value) {
            // Only plain string entries are read here: an object entry such as one with
            // "required": false throws. The error is logged and the rest of that file is dropped,
            // unlike Minecraft, which accepts it and skips an optional id that is missing.
            String text = value.getAsString();
            return text.startsWith("#")
                    ? new Entry(ResourceLocation.parse(text.substring(1)), true)
                    : new Entry(ResourceLocation.parse(text), false);
        }
    }
}
