// Stand-in for Minecraft's EntityType: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;

/** A kind of entity. */
public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>();

    private EntityType() {
    }
}
