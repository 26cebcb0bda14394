// Stand-in for NeoForge's KeyConflictContext: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.client.settings;

/** When a key mapping acts: in game, while no screen is open. */
public enum KeyConflictContext implements IKeyConflictContext {
    IN_GAME
}
