// Stand-in for Minecraft's DamageSources: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

/** A level's damage sources. */
public class DamageSources {
    public DamageSource generic() {
        return new DamageSource(null);
    }

    public DamageSource arrow(AbstractArrow arrow, Entity owner) {
        return new DamageSource(arrow, owner);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(mob);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(player);
    }
}
