// Stand-in for Minecraft's RegistryAccess: only the members Realms of Reverie and the launcher call.
package net.minecraft.core;

/** The registries a server or client works with. */
public interface RegistryAccess extends HolderLookup.Provider {
}
