/*
 * Listens on the NeoForge event bus for two Escape Shaft concerns. It replaces the cooldown about
 * to be applied to the spell with a per-level value, and it cancels every incoming damage event
 * for an entity whose vehicle is an EscapeShaftRiseEntity.
 */
package net.solnomex.realmsofreverie.spells.harvest.escape_shaft;

import io.redspace.ironsspellbooks.api.events.SpellCooldownAddedEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.util.Utils;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.solnomex.realmsofreverie.entities.EscapeShaftRiseEntity;
import net.solnomex.realmsofreverie.spells.ReverieSpellRegistry;

@EventBusSubscriber(modid = "realmsofreverie")
public final class EscapeShaftEventHandlers {

    private EscapeShaftEventHandlers() {
    }

    @SubscribeEvent
    public static void onEscapeShaftCooldown(SpellCooldownAddedEvent.Pre event) {
        if(event.getSpell() != ReverieSpellRegistry.ESCAPE_SHAFT.get()) return;
        if(event.getEntity() instanceof ServerPlayer player) {
            // Reads the level of the spell the player is casting when the cooldown is added;
            // casters that are not server players keep the default cooldown.
            int spellLevel = MagicData.getPlayerMagicData(player).getCastingSpellLevel();
            int perLevelBaseCooldownTicks = EscapeShaftSpell.cooldownTicksForLevel(spellLevel);
            // Cooldown reduction is applied to the per-level base, so the player's cooldown stats
            // still shorten it.
            event.setEffectiveCooldown(Utils.applyCooldownReduction(perLevelBaseCooldownTicks, player));
        }
    }

    @SubscribeEvent
    public static void cancelDamageWhileRidingEscapeShaft(LivingIncomingDamageEvent event) {
        // The check is on the damaged entity's vehicle, so only riders are protected, not the
        // shaft entity itself.
        if(event.getEntity().getVehicle() instanceof EscapeShaftRiseEntity) {
            event.setCanceled(true);
        }
    }
}
