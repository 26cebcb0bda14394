// Stand-in for Iron's Spells' ICastData: only the members Realms of Reverie calls.
package io.redspace.ironsspellbooks.api.spells;

/** What a spell keeps about the cast under way, in the caster's magic data. */
public interface ICastData {
    /** Forgets it, as the cast ends. */
    void reset();
}
