// Stand-in for NeoForge's Dist: only the members Realms of Reverie and the launcher use.
package net.neoforged.api.distmarker;

/** Which program is running: the game client, or a server without one. */
public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
