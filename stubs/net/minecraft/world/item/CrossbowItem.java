// Stand-in for Minecraft's CrossbowItem: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.component.ChargedProjectiles;

/** A crossbow, loaded when its charged projectiles are not empty. */
public class CrossbowItem extends Item {
    public CrossbowItem(Properties properties) {
        super(properties);
    }

    public static boolean isCharged(ItemStack crossbow) {
        ChargedProjectiles loaded = crossbow.get(DataComponents.CHARGED_PROJECTILES);
        return loaded != null && !loaded.isEmpty();
    }
}
