// Stand-in for Minecraft's MultiPackResourceManager: only the members Realms of Reverie and the launcher call.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

/** Data packs as folders holding {@code <namespace>/<path>}; a later pack overrides an earlier one. */
public class MultiPackResourceManager implements ResourceManager {
    private final Map<ResourceLocation, List<Resource>> files = new TreeMap<>();

    /** Reads the given {@code data} folders, first pack first. */
    public MultiPackResourceManager(List<Path> dataFolders) {
        // Walks each folder once, in this constructor, and indexes every file by id; Minecraft's
        // manager instead takes a pack type and a list of opened packs, and asks those packs for
        // files when it is called.
        for (Path data : dataFolders) {
            try (Stream<Path> walk = Files.walk(data)) {
                walk.filter(Files::isRegularFile).sorted().forEach(file -> {
                    Path relative = data.relativize(file);
                    if (relative.getNameCount() < 2) {
                        return;
                    }
                    String path = relative.subpath(1, relative.getNameCount()).toString().replace(file.getFileSystem().getSeparator(), "/");
                    ResourceLocation.read(relative.getName(0) + ":" + path).result().ifPresent(id ->
                            files.computeIfAbsent(id, key -> new ArrayList<>()).add(new Resource(data.toString(), file)));
                });
            } catch (IOException failure) {
                throw new UncheckedIOException(failure);
            }
        }
    }

    @Override
    public Optional<Resource> getResource(ResourceLocation id) {
        return Optional.ofNullable(files.get(id)).map(List::getLast);
    }

    @Override
    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new LinkedHashMap<>();
        listResourceStacks(path, filter).forEach((id, stack) -> found.put(id, stack.getLast()));
        return found;
    }

    @Override
    public Map<ResourceLocation, List<Resource>> listResourceStacks(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, List<Resource>> found = new LinkedHashMap<>();
        files.forEach((id, stack) -> {
            if (id.getPath().startsWith(path + "/") && filter.test(id)) {
                found.put(id, List.copyOf(stack));
            }
        });
        return found;
    }
}
