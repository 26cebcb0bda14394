// Stand-in for Project MMO's EventType: only the members Realms of Reverie calls.
package harmonised.pmmo.api.enums;

/** What a player did that an item's or an entity's XP values are paid for. */
public enum EventType {
    CRAFT,
    GIVEN_AS_TRADE,
    SMELT,
    /** An entity of the type was slain. */
    DEATH
}
