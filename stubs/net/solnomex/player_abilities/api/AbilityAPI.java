// Stand-in for the player_abilities library's AbilityAPI: only the members Realms of Reverie calls.
package net.solnomex.player_abilities.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Each player's level in each ability (0 until granted through {@link #setLevel}; the client's
 * player has the same account, so it reads the same), and the use of charged abilities: pressed,
 * then released after the use ticks, unless hurt in between or cooling down.
 */
@EventBusSubscriber(modid = "player_abilities")
public final class AbilityAPI {
    private static final Map<UUID, Map<Ability, Integer>> LEVELS = new HashMap<>();
    private static final Map<UUID, Map<Ability, Long>> CHARGING_SINCE = new HashMap<>();
    private static final Map<UUID, Map<Ability, Long>> READY_AT = new HashMap<>();

    private AbilityAPI() {
    }

    public static int getLevel(Player player, Ability ability) {
        return LEVELS.getOrDefault(player.getUUID(), Map.of()).getOrDefault(ability, 0);
    }

    /**
     * Grants the ability at the level, clamped to 0 and its maximum; a passive ability's attribute
     * grants for that level replace those of the level before; at level 0 it has none.
     */
    public static void setLevel(Player player, Ability ability, int level) {
        int granted = Math.clamp(level, 0, ability.getMaxLevel());
        Integer previous = LEVELS.computeIfAbsent(player.getUUID(), unused -> new HashMap<>()).put(ability, granted);
        if (ability instanceof PassiveAbility passive) {
            ResourceLocation id = AbilityRegistry.ABILITIES.getKey(ability);
            passive.getAttributeGrants(previous == null ? 0 : previous).forEach(grant -> {
                AttributeInstance instance = player.getAttribute(grant.attribute());
                if (instance != null) {
                    instance.removeModifier(id);
                }
            });
            passive.getAttributeGrants(granted).forEach(grant -> {
                AttributeInstance instance = player.getAttribute(grant.attribute());
                if (instance != null && granted > 0) {
                    instance.addTransientModifier(new AttributeModifier(id, grant.amount(), grant.operation()));
                }
            });
        }
    }

    /** Starts charging a granted active ability. */
    public static void press(ServerPlayer player, ActiveAbility ability) {
        if (getLevel(player, ability) > 0) {
            CHARGING_SINCE.computeIfAbsent(player.getUUID(), unused -> new HashMap<>()).put(ability, player.level().getGameTime());
        }
    }

    /** Releases the charge: held for the use ticks and not cooling down, the ability goes off. */
    public static void release(ServerPlayer player, ActiveAbility ability) {
        Long since = CHARGING_SINCE.getOrDefault(player.getUUID(), new HashMap<>()).remove(ability);
        int level = getLevel(player, ability);
        long now = player.level().getGameTime();
        if (since == null || now - since < ability.getUseTicks(level)
                || now < READY_AT.getOrDefault(player.getUUID(), Map.of()).getOrDefault(ability, Long.MIN_VALUE)) {
            return;
        }
        READY_AT.computeIfAbsent(player.getUUID(), unused -> new HashMap<>()).put(ability, now + ability.getCooldownTicks(level));
        ability.onUseReleased(player, level);
    }

    /** Being hurt breaks every charge. */
    @SubscribeEvent
    public static void interruptCharging(LivingIncomingDamageEvent event) {
        CHARGING_SINCE.remove(event.getEntity().getUUID());
    }
}
