package net.solnomex.realmsofreverie.feature.parkour;

import com.alrex.parcool.api.action.ActionEntry;

import harmonised.pmmo.core.Core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.LogicalSide;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Awards Project MMO XP for stamina spent on ParCool actions.
 *
 * <p>Project MMO awards XP in whole numbers, so spend is summed into a per-player pot and paid out
 * every {@link #AWARD_INTERVAL_TICKS} ticks, keeping any fraction in the pot. Over time the total
 * matches {@link ParkourConfigs#XP_PER_HUNDRED_STAMINA_SPENT}.
 *
 * <p>Water actions pay {@link ParkourConfigs#WATER_SKILL}, every other action pays
 * {@link ParkourConfigs#LAND_SKILL}.
 *
 * <p>Pending XP is neither persisted nor synced; whatever is left is paid out on logout.
 */
@EventBusSubscriber(modid = "realmsofreverie")
public final class ParkourStaminaXp {

    /** Ticks between periodic payouts of pending XP. */
    private static final int AWARD_INTERVAL_TICKS = 22;

    /** XP accrued but not yet awarded, per player and skill. Removed on logout. */
    private static final Map<UUID, Map<String, Double>> PENDING_XP_BY_PLAYER = new HashMap<>();

    private ParkourStaminaXp() {
    }

    /**
     * Folds a stamina spend into the player's pot for whichever skill the {@code action} maps to.
     */
    public static void accrue(ServerPlayer player, ActionEntry<?> action, double staminaSpent) {
        double rate = ParkourConfigs.XP_PER_HUNDRED_STAMINA_SPENT.get();
        // For example, 35 stamina at the default rate of 20.0 gives 7.0 XP, and 3 stamina gives
        // 0.6, which waits in the pot.
        double xp = staminaSpent * rate / 100.0;
        // A zero or negative spend, or a rate of 0, stops here, so no empty pot is created for the
        // player.
        if (xp <= 0.0) {
            return;
        }

        // The skill is read at accrual time. After a config change, new spend goes to the new
        // skill while old keys keep their remainders.
        String skill = ParcoolUtils.isWaterAction(action)
                ? ParkourConfigs.WATER_SKILL.get()
                : ParkourConfigs.LAND_SKILL.get();

        // Pots stay in the map until logout. The periodic payout only shrinks their values.
        PENDING_XP_BY_PLAYER
                .computeIfAbsent(player.getUUID(), uuid -> new HashMap<>())
                .merge(skill, xp, Double::sum);
    }

    @SubscribeEvent
    public static void awardPendingXpPeriodically(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // With a 22-tick interval, each player is paid about once every 22 ticks. While dying,
        // pending XP keeps waiting, and because it is keyed by UUID it survives respawn.
        if (player.tickCount % AWARD_INTERVAL_TICKS != 0 || player.isDeadOrDying()) {
            return;
        }

        Map<String, Double> pendingXpBySkill = PENDING_XP_BY_PLAYER.get(player.getUUID());
        if (pendingXpBySkill != null) {
            awardWholeXpKeepingRemainder(player, pendingXpBySkill);
        }
    }

    /**
     * Pays out whatever the player has accrued but not yet banked, rather than letting logout
     * discard it.
     */
    @SubscribeEvent
    public static void awardPendingXpOnLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // The pot is removed before paying. Any fraction below 1 left after this last payout is
        // dropped.
        Map<String, Double> pendingXpBySkill = PENDING_XP_BY_PLAYER.remove(player.getUUID());
        if (pendingXpBySkill != null) {
            awardWholeXpKeepingRemainder(player, pendingXpBySkill);
        }
    }

    /**
     * Awards the whole-numbered XP per skill, keeping the fractional remainder to be added to in
     * future calls. {@code pendingXpBySkill} is updated in place: each entry is left holding only
     * whatever fraction is still unawarded, including exactly zero.
     */
    private static void awardWholeXpKeepingRemainder(ServerPlayer player, Map<String, Double> pendingXpBySkill) {
        Map<String, Long> wholeXpBySkill = new HashMap<>();

        // longValue truncates toward zero, so 2.7 pays 2 and leaves 0.7. Entries that reach
        // exactly 0.0 stay in the map.
        pendingXpBySkill.replaceAll((skill, pendingXp) -> {
            long wholeXp = pendingXp.longValue();
            if (wholeXp > 0) {
                wholeXpBySkill.put(skill, wholeXp);
            }
            return pendingXp - wholeXp;
        });

        // Skips the PMMO call when no skill reached a whole point.
        if (!wholeXpBySkill.isEmpty()) {
            Core.get(LogicalSide.SERVER).awardXP(List.of(player), wholeXpBySkill);
        }
    }
}
