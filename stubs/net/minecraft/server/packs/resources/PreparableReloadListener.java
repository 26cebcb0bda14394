// Stand-in for Minecraft's PreparableReloadListener: only the members Realms of Reverie and the launcher call.
package net.minecraft.server.packs.resources;

/** Something that reads the data packs on every data load. */
public interface PreparableReloadListener {
    /** Reads the packs and applies what was read. */
    void reload(ResourceManager resourceManager);
}
