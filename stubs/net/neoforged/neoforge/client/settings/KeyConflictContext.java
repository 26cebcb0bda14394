// Stand-in for NeoForge's KeyConflictContext: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.client.settings;

/** The usual contexts: in game (no screen open) or anywhere. */
public enum KeyConflictContext implements IKeyConflictContext {
    UNIVERSAL,
    IN_GAME
}
