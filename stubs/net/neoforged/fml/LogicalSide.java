// Stand-in for FML's LogicalSide: only the members Realms of Reverie calls.
package net.neoforged.fml;

/** Which half of the game code runs on: the client, or the server (also the single-player one). */
public enum LogicalSide {
    CLIENT,
    SERVER
}
