// Stand-in for Minecraft's SwordItem: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item;

import net.minecraft.world.item.component.ItemAttributeModifiers;

/** A sword of a tier. */
public class SwordItem extends TieredItem {
    public SwordItem(Tier tier, Properties properties) {
        super(tier, properties);
    }

    public static ItemAttributeModifiers createAttributes(Tier tier, int attackDamage, float attackSpeed) {
        return attackModifiers(tier, attackDamage, attackSpeed);
    }
}
