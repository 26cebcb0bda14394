// Stand-in for NeoForge's LivingChangeTargetEvent: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** Fired when a mob is about to go after another entity; cancelling it keeps the target it had. */
public class LivingChangeTargetEvent extends Event implements ICancellableEvent {
    private final LivingEntity entity;
    private final LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity entity, LivingEntity newTarget) {
        this.entity = entity;
        this.newTarget = newTarget;
    }

    /** The mob choosing. */
    public LivingEntity getEntity() {
        return entity;
    }

    /** The entity it is about to go after, or null. */
    public LivingEntity getNewAboutToBeSetTarget() {
        return newTarget;
    }
}
