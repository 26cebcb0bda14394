// Stand-in for Iron's Spells' UpgradeOrbType: only the members Realms of Reverie calls.
package io.redspace.ironsspellbooks.item.armor;

/** An upgrade an orb gives; the types come from the data packs, and the mod names one only by its key. */
public final class UpgradeOrbType {
    private UpgradeOrbType() {
    }
}
