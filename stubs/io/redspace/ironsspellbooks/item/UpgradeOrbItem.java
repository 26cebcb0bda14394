// Stand-in for Iron's Spells' UpgradeOrbItem: only the members Realms of Reverie calls.
package io.redspace.ironsspellbooks.item;

import net.minecraft.world.item.Item;

/** An orb that upgrades armour in Iron's anvil; which upgrade is the stack's orb type component. */
public class UpgradeOrbItem extends Item {
    public UpgradeOrbItem(Properties properties) {
        super(properties);
    }
}
