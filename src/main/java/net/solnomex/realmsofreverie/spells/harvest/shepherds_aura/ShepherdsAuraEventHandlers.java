/*
 * Stops animals from taking a player as their new target while that player has the Shepherd's Aura
 * effect, by cancelling the target-change event.
 */
package net.solnomex.realmsofreverie.spells.harvest.shepherds_aura;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.solnomex.realmsofreverie.registry.EffectRegistry;

/**
 * Suppresses any animal-on-player targeting while the player has Shepherd's Aura active.
 */
@EventBusSubscriber(modid = "realmsofreverie")
public final class ShepherdsAuraEventHandlers {

    private ShepherdsAuraEventHandlers() {
    }

    @SubscribeEvent
    public static void onAnimalChangeTarget(LivingChangeTargetEvent event) {
        // Each guard returns early, so only an animal about to target a player who has the aura is
        // cancelled; other mobs and non-player targets pass through unchanged.
        if (!(event.getEntity() instanceof Animal)) return;
        if (!(event.getNewAboutToBeSetTarget() instanceof Player player)) return;
        if (!player.hasEffect(EffectRegistry.SHEPHERDS_AURA)) return;
        event.setCanceled(true);
    }
}
