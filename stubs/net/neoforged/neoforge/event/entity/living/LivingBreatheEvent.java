// Stand-in for NeoForge's LivingBreatheEvent: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

/** Fired each tick a living entity breathes: whether it can, and how much air it loses or regains. */
public class LivingBreatheEvent extends Event {
    private final LivingEntity entity;
    private boolean canBreathe;
    private final int consumeAirAmount;
    private final int refillAirAmount;

    public LivingBreatheEvent(LivingEntity entity, boolean canBreathe, int consumeAirAmount, int refillAirAmount) {
        this.entity = entity;
        this.canBreathe = canBreathe;
        this.consumeAirAmount = consumeAirAmount;
        this.refillAirAmount = refillAirAmount;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public boolean canBreathe() {
        return canBreathe;
    }

    public void setCanBreathe(boolean canBreathe) {
        this.canBreathe = canBreathe;
    }

    public int getConsumeAirAmount() {
        return consumeAirAmount;
    }

    public int getRefillAirAmount() {
        return refillAirAmount;
    }
}
