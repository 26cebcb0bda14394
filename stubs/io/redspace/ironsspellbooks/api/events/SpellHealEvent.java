// Stand-in for Iron's Spells' SpellHealEvent: only the members Realms of Reverie calls.
package io.redspace.ironsspellbooks.api.events;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

/** Posted on the game bus when a spell heals an entity: the caster, the one healed and by how much. */
public class SpellHealEvent extends Event {
    private final LivingEntity caster;
    private final LivingEntity target;
    private final float healAmount;

    public SpellHealEvent(LivingEntity caster, LivingEntity target, float healAmount) {
        this.caster = caster;
        this.target = target;
        this.healAmount = healAmount;
    }

    /** The caster. */
    public LivingEntity getEntity() {
        return caster;
    }

    public LivingEntity getTargetEntity() {
        return target;
    }

    public float getHealAmount() {
        return healAmount;
    }
}
