// Stand-in for Minecraft's EntityType: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A kind of entity, as tall as its kind is, registered under its id, and how a new one is made. */
public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", new EntityType<>(null, 1.8F));
    public static final EntityType<Cow> COW = register("cow", new EntityType<>(Cow::new, 1.4F));
    public static final EntityType<Wolf> WOLF = register("wolf", new EntityType<>(Wolf::new, 0.85F));

    private final EntityFactory<T> factory;
    private final float height;

    private EntityType(EntityFactory<T> factory, float height) {
        this.factory = factory;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityType<T> type) {
        return BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(name), type);
    }

    public float getHeight() {
        return height;
    }

    /** A new entity of this kind in the level, not yet added to it; null for a kind not made so (players). */
    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    /** Makes an entity of a kind. */
    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    /** Builds a kind of entity; its entities are made by the mod, not through the kind, here. */
    public static class Builder<T extends Entity> {
        private float height = 1.0F;

        private Builder() {
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>();
        }

        public Builder<T> sized(float width, float height) {
            this.height = height;
            return this;
        }

        /** The kind can't be summoned by command. */
        public Builder<T> noSummon() {
            return this;
        }

        public EntityType<T> build(String id) {
            return new EntityType<>(null, height);
        }
    }
}
