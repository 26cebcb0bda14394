// Stand-in for the player_abilities library's PassiveAbility: only the members Realms of Reverie calls.
package net.solnomex.player_abilities.api;

import java.util.List;

/** An ability that works while held at a level: it grants attribute modifiers. */
public abstract class PassiveAbility extends Ability {
    /** The modifiers the ability grants at the level. */
    public abstract List<AttributeGrant> getAttributeGrants(int currentLevel);
}
