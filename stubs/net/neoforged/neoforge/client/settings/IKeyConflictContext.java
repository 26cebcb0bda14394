// Stand-in for NeoForge's IKeyConflictContext: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.client.settings;

/** When a key mapping is active, for telling clashing mappings apart. */
public interface IKeyConflictContext {
}
