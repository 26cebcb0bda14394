// Stand-in for Minecraft's DamageSources: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

/** A level's damage sources. */
public class DamageSources {
    public DamageSource generic() {
        return new DamageSource("generic", null);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource("player", player);
    }
}
