// Stand-in for Minecraft's AbstractArrow: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A shot arrow: who shot it, and the weapon that fired it. */
public abstract class AbstractArrow extends Entity {
    private final Entity owner;
    private final ItemStack firedFromWeapon;

    protected AbstractArrow(Level level, LivingEntity owner, ItemStack pickupItem, ItemStack firedFromWeapon) {
        super(level);
        this.owner = owner;
        this.firedFromWeapon = firedFromWeapon.copy();
        setPos(owner.getX(), owner.getY() + 1.5, owner.getZ());
    }

    public Entity getOwner() {
        return owner;
    }

    /** The bow or crossbow it came from. */
    public ItemStack getWeaponItem() {
        return firedFromWeapon;
    }
}
