// Stand-in for Minecraft's ItemEntity: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A stack lying in the world. */
public class ItemEntity extends Entity {
    private ItemStack item;
    private int pickUpDelay;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level);
        setPos(x, y, z);
        this.item = item;
    }

    /** Ticks before a player can pick it up. */
    public void setPickUpDelay(int ticks) {
        this.pickUpDelay = ticks;
    }

    public int pickUpDelay() {
        return pickUpDelay;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }
}
