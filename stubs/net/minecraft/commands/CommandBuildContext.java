// Stand-in for Minecraft's CommandBuildContext: only the members Realms of Reverie and the launcher call.
package net.minecraft.commands;

import net.minecraft.core.HolderLookup;

/** The registries the command tree is built against. */
public interface CommandBuildContext extends HolderLookup.Provider {
    static CommandBuildContext simple(HolderLookup.Provider registries) {
        return registries::lookupOrThrow;
    }
}
