// Stand-in for the player_abilities library's AbilityUseType: only the members Realms of Reverie calls.
package net.solnomex.player_abilities.api;

/** How an active ability is used. */
public enum AbilityUseType {
    /** Held for the use ticks, then released. */
    CHARGED
}
