// Stand-in for Iron's Spells' CastType: only the members Realms of Reverie calls.
package io.redspace.ironsspellbooks.api.spells;

/** How a spell is cast. */
public enum CastType {
    /** Channelled for the spell's cast time, then cast. */
    LONG
}
