// Stand-in for Minecraft's HolderLookup: only the members Realms of Reverie and the launcher call.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** Access to registries by key. */
public interface HolderLookup {
    /** Looks up registries, as the server's registry access does. */
    interface Provider {
        <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey);
    }
}
