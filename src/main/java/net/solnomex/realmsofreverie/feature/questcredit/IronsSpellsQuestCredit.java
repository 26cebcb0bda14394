package net.solnomex.realmsofreverie.feature.questcredit;

import io.redspace.ironsspellbooks.api.events.SetSummonOwnerEvent;
import io.redspace.ironsspellbooks.api.events.SpellHealEvent;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.solnomex.silverlib.feature.combat.CombatTracking;

/**
 * The {@code irons_spellbooks}-specific half of quest-credit tracking: recording who a summon
 * belongs to and who was spell-healed.
 *
 * <p>Registered manually through {@link #register} rather than as an {@code @EventBusSubscriber},
 * so the class is only loaded when the mod is present.
 */
public final class IronsSpellsQuestCredit {

    private IronsSpellsQuestCredit() {
    }

    /**
     * Subscribes to the spell-book events. Only called once the mod is known to be loaded.
     */
    static void register() {
        // Registering the class object subscribes its static @SubscribeEvent methods to the game
        // bus.
        NeoForge.EVENT_BUS.register(IronsSpellsQuestCredit.class);
    }

    /**
     * Records a spell heal onto a player as combat support by the caster.
     */
    @SubscribeEvent
    public static void recordSpellHealAsCombatSupport(SpellHealEvent event) {
        // Only heals landing on a player count. The caster, event.getEntity(), is recorded as the
        // supporter, with the healed amount.
        if (event.getTargetEntity() instanceof ServerPlayer healedPlayer) {
            CombatTracking.recordHealing(event.getEntity(), healedPlayer, event.getHealAmount());
        }
    }

    /**
     * Records who a summoned entity belongs to, so its damage counts as its owner's.
     */
    @SubscribeEvent
    public static void recordSummonerForSummonedEntity(SetSummonOwnerEvent event) {
        // Every summon-owner assignment is forwarded, so damage from the summon can later be
        // attributed to the owner.
        CombatTracking.setSummonOwner(event.getSummon(), event.getOwner());
    }
}
