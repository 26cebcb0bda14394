// Stand-in for Minecraft's DiggerItem: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item;

import net.minecraft.world.item.component.ItemAttributeModifiers;

/** A digging tool of a tier. */
public class DiggerItem extends TieredItem {
    public DiggerItem(Tier tier, Properties properties) {
        super(tier, properties);
    }

    public static ItemAttributeModifiers createAttributes(Tier tier, float attackDamage, float attackSpeed) {
        return attackModifiers(tier, attackDamage, attackSpeed);
    }
}
