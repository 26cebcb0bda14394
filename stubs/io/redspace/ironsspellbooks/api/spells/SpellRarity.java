// Stand-in for Iron's Spells' SpellRarity: only the members Realms of Reverie calls.
package io.redspace.ironsspellbooks.api.spells;

/** How rare a spell is in Iron's loot. */
public enum SpellRarity {
    COMMON,
    RARE
}
