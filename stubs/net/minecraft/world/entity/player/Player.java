// Stand-in for Minecraft's Player: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.Level;

/** A player on either side. */
public abstract class Player extends LivingEntity {
    /** The player's own screen, open whenever no other is. */
    public final InventoryMenu inventoryMenu;

    protected Player(Level level) {
        super(level);
        inventoryMenu = new InventoryMenu(this);
    }
}
