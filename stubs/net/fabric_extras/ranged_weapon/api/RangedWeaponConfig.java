// Stand-in for the Ranged Weapon API's RangedWeaponConfig: only the members Realms of Reverie calls.
package net.fabric_extras.ranged_weapon.api;

import java.util.List;

/** A bow's or crossbow's numbers: damage, pull time, extra arrow velocity, and attribute changes. */
public record RangedWeaponConfig(float damage, float pullTime, Float velocity, List<?> attributes) {
}
