// Stand-in for Minecraft's EntityType: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;

/** A kind of entity, as tall as its kind is. */
public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>(1.8F);
    public static final EntityType<Cow> COW = new EntityType<>(1.4F);
    public static final EntityType<Wolf> WOLF = new EntityType<>(0.85F);

    private final float height;

    private EntityType(float height) {
        this.height = height;
    }

    public float getHeight() {
        return height;
    }
}
