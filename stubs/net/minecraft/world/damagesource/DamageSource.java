// Stand-in for Minecraft's DamageSource: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

/** What hurt an entity: the entity that dealt it, if any, and what hit. */
public class DamageSource {
    private final Entity directEntity;
    private final Entity attacker;

    public DamageSource(Entity attacker) {
        this(attacker, attacker);
    }

    /** Damage dealt by {@code directEntity} (an arrow, say) on behalf of {@code attacker}. */
    public DamageSource(Entity directEntity, Entity attacker) {
        this.directEntity = directEntity;
        this.attacker = attacker;
    }

    /** What hit: the attacker itself, or its projectile; null for none. */
    public Entity getDirectEntity() {
        return directEntity;
    }

    /**
     * Whether the damage's type is in the tag. The host's damage types are not loaded from data
     * here, so none is in a tag.
     */
    public boolean is(TagKey<DamageType> tag) {
        return false;
    }

    /** The entity responsible, or null. */
    public Entity getEntity() {
        return attacker;
    }
}
