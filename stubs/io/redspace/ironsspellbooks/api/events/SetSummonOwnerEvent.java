// Stand-in for Iron's Spells' SetSummonOwnerEvent: only the members Realms of Reverie calls.
package io.redspace.ironsspellbooks.api.events;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

/** Posted on the game bus when a summoned entity is given its owner. */
public class SetSummonOwnerEvent extends Event {
    private final Entity summon;
    private final LivingEntity owner;

    public SetSummonOwnerEvent(Entity summon, LivingEntity owner) {
        this.summon = summon;
        this.owner = owner;
    }

    public Entity getSummon() {
        return summon;
    }

    public LivingEntity getOwner() {
        return owner;
    }
}
