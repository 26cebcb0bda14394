// Stand-in for Minecraft's DataFixTypes: only the members Realms of Reverie calls (none: it passes no type).
package net.minecraft.util.datafix;

/** The kinds of data the game's data fixer upgrades; no upgrades run here, so none is listed. */
public enum DataFixTypes {
}
