// Stand-in for the player_abilities library's Ability: only the members Realms of Reverie calls.
package net.solnomex.player_abilities.api;

/** An ability players level up in; registered in {@link AbilityRegistry}. */
public abstract class Ability {
    /** The highest level the ability has. */
    public int getMaxLevel() {
        return 1;
    }
}
