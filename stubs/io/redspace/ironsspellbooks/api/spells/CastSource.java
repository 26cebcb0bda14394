// Stand-in for Iron's Spells' CastSource: only the members Realms of Reverie calls.
package io.redspace.ironsspellbooks.api.spells;

/** Where a cast came from. */
public enum CastSource {
    /** A spell the caster cast from their spellbook: what the stand-in's player cast is. */
    SPELLBOOK
}
