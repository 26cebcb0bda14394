// Stand-in for the silverlib library's CombatTracking: only the members Realms of Reverie and the stand-in's own classes call.
package net.solnomex.silverlib.feature.combat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * The combat log: per hurt entity, each player's latest damage at game time (a projectile's, a pet's or a
 * summon's damage counting as its owner's), and per supported entity, who supported it and when (a
 * heal recorded through {@link #recordHealing}).
 */
@EventBusSubscriber(modid = "silverlib")
public final class CombatTracking {
    private static final CombatLog EMPTY = new CombatLog();
    private static final Map<LivingEntity, CombatLog> LOGS = new WeakHashMap<>();
    private static final Map<Entity, UUID> SUMMON_OWNERS = new WeakHashMap<>();
    /** Per supported player, each supporter and the game time of their latest support. */
    private static final Map<UUID, Map<UUID, Long>> SUPPORT = new HashMap<>();

    private CombatTracking() {
    }

    /** The victim's log; an empty one when no player has hurt it. */
    public static CombatLog logOf(LivingEntity victim) {
        return LOGS.getOrDefault(victim, EMPTY);
    }

    /** Makes {@code owner} the one the summon's damage counts for. */
    public static void setSummonOwner(Entity summon, Entity owner) {
        if (owner instanceof Player player) {
            SUMMON_OWNERS.put(summon, player.getUUID());
        }
    }

    /** Records a heal by a player on {@code target} as support of it, at the level's game time. */
    public static void recordHealing(LivingEntity healer, LivingEntity target, float amount) {
        if (healer instanceof Player && amount > 0F) {
            recordSupport(healer, target);
        }
    }

    /**
     * Whom the victim's death counts for: the players who hurt it within the last
     * {@code windowTicks}, and the players who supported one of those within it (one hop).
     */
    public static Set<UUID> participants(LivingEntity victim, long windowTicks) {
        long cutoff = victim.level().getGameTime() - windowTicks;
        Set<UUID> damagers = logOf(victim).contributorsSince(cutoff);
        Set<UUID> participants = new HashSet<>(damagers);
        for (UUID damager : damagers) {
            SUPPORT.getOrDefault(damager, Map.of()).forEach((supporter, tick) -> {
                if (tick >= cutoff) {
                    participants.add(supporter);
                }
            });
        }
        return participants;
    }

    @SubscribeEvent
    public static void onDamage(LivingDamageEvent.Post event) {
        UUID attacker = playerBehind(event.getSource().getEntity());
        if (attacker != null) {
            LOGS.computeIfAbsent(event.getEntity(), victim -> new CombatLog())
                    .record(attacker, event.getEntity().level().getGameTime());
        }
    }

    private static void recordSupport(LivingEntity supporter, LivingEntity supported) {
        SUPPORT.computeIfAbsent(supported.getUUID(), player -> new HashMap<>())
                .put(supporter.getUUID(), supported.level().getGameTime());
    }

    /** The player an attacker's damage counts for: the player, a pet's owner, or a summon's owner; else null. */
    private static UUID playerBehind(Entity attacker) {
        if (attacker instanceof Player player) {
            return player.getUUID();
        }
        if (attacker instanceof OwnableEntity pet && pet.getOwner() instanceof Player owner) {
            return owner.getUUID();
        }
        return attacker == null ? null : SUMMON_OWNERS.get(attacker);
    }
}
