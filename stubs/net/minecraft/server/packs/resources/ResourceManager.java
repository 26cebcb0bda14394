// Stand-in for Minecraft's ResourceManager: only the members Realms of Reverie and the launcher call.
package net.minecraft.server.packs.resources;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

/** The files of every enabled data pack, by id ({@code namespace:path/below/data/namespace}). */
public interface ResourceManager {
    /** The file of the pack loaded last that has it. */
    Optional<Resource> getResource(ResourceLocation id);

    /** Every file below {@code path} whose id passes {@code filter}, from the pack loaded last. */
    Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter);

    /** Every file below {@code path} whose id passes {@code filter}, from every pack that has it, first pack first. */
    Map<ResourceLocation, List<Resource>> listResourceStacks(String path, Predicate<ResourceLocation> filter);
}
