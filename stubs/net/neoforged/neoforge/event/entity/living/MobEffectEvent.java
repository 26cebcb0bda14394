// Stand-in for NeoForge's MobEffectEvent: only the members Realms of Reverie and the stand-ins call.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

/** Fired about a status effect on a living entity. */
public abstract class MobEffectEvent extends Event {
    private final LivingEntity entity;
    private final MobEffectInstance effectInstance;

    protected MobEffectEvent(LivingEntity entity, MobEffectInstance effectInstance) {
        this.entity = entity;
        this.effectInstance = effectInstance;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public MobEffectInstance getEffectInstance() {
        return effectInstance;
    }

    /** After an effect was added to the entity. */
    public static class Added extends MobEffectEvent {
        private final Entity source;

        public Added(LivingEntity entity, MobEffectInstance effectInstance, Entity source) {
            super(entity, effectInstance);
            this.source = source;
        }

        /** The entity that applied the effect (a potion's thrower, say), or null. */
        public Entity getEffectSource() {
            return source;
        }
    }
}
