/*
 * Scales combat damage for tamed pets using attributes that belong to the pet's owning player.
 * Both handlers listen to the same incoming-damage event: one multiplies the damage a pet deals by
 * its owner's tamed-damage value, and the other shrinks the damage a pet takes by its owner's
 * tamed-resistance value. Each handler rewrites the event amount on its own, so a hit between two
 * player-owned pets can be adjusted by both.
 */
package net.solnomex.realmsofreverie.events;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.solnomex.realmsofreverie.registry.AttributeRegistry;

@EventBusSubscriber(modid = "realmsofreverie")
public final class TamedAttributeEvents {

    private static final double NO_MULTIPLIER = 1.0;
    private static final double NO_REDUCTION = 0.0;

    private TamedAttributeEvents() {}

    @SubscribeEvent
    public static void boostTamedPetDamageByOwnerAttribute(LivingIncomingDamageEvent event) {
        Entity attackingEntity = event.getSource().getEntity();
        if (!(attackingEntity instanceof OwnableEntity attackingPet)) {
            return;
        }

        if (!(attackingPet.getOwner() instanceof Player owner)) {
            return;
        }

        double tamedDamage = owner.getAttributeValue(AttributeRegistry.TAMED_DAMAGE);
        // A value of exactly 1.0 would leave the amount unchanged, so the event is not touched.
        if (tamedDamage == NO_MULTIPLIER) {
            return;
        }

        // For example, 10 damage with a tamed-damage value of 1.5 becomes 15.
        event.setAmount((float) (event.getAmount() * tamedDamage));
    }

    @SubscribeEvent
    public static void reduceTamedPetDamageByOwnerResistance(LivingIncomingDamageEvent event) {
        // Damage tagged as bypassing invulnerability is never reduced for pets.
        if (event.getSource().is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
            return;
        }

        if (!(event.getEntity() instanceof OwnableEntity tamedPet)) {
            return;
        }

        if (!(tamedPet.getOwner() instanceof Player owner)) {
            return;
        }

        double tamedResistance = owner.getAttributeValue(AttributeRegistry.TAMED_RESISTANCE);
        // Zero or negative resistance gives no reduction.
        if (tamedResistance <= NO_REDUCTION) {
            return;
        }

        // For example, 8 damage with 0.25 resistance becomes 8 × 0.75 = 6.
        event.setAmount((float) (event.getAmount() * (NO_MULTIPLIER - tamedResistance)));
    }
}
