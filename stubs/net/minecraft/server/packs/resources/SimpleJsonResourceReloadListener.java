// Stand-in for Minecraft's SimpleJsonResourceReloadListener: only the members Realms of Reverie and the launcher call.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.resources.ResourceLocation;

/** Reads every JSON file of a data directory. */
public final class SimpleJsonResourceReloadListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleJsonResourceReloadListener.class);
    private static final String EXTENSION = ".json";

    private SimpleJsonResourceReloadListener() {
    }

    /**
     * Parses each {@code data/<namespace>/<directory>/<name>.json} into {@code output} as
     * {@code namespace:name}; a file that does not parse is logged and left out.
     */
    public static void scanDirectory(ResourceManager resourceManager, String directory, Gson gson,
                                     Map<ResourceLocation, JsonElement> output) {
        resourceManager.listResources(directory, id -> id.getPath().endsWith(EXTENSION)).forEach((file, resource) -> {
            String path = file.getPath();
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getNamespace(),
                    path.substring(directory.length() + 1, path.length() - EXTENSION.length()));
            try (Reader reader = resource.openAsReader()) {
                JsonElement json = gson.fromJson(reader, JsonElement.class);
                if (json == null) {
                    throw new JsonParseException("empty file");
                }
                if (output.putIfAbsent(id, json) != null) {
                    throw new IllegalStateException("Duplicate data file ignored with ID " + id);
                }
            } catch (IOException | RuntimeException failure) {
                LOGGER.error("Couldn't parse data file {} from {}", id, file, failure);
            }
        });
    }
}
