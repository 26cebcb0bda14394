// Stand-in for the player_abilities library's AbilityAPI: only the members Realms of Reverie calls.
package net.solnomex.player_abilities.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

/** Each player's level in each ability; 0 until granted (through {@link #setLevel}). */
public final class AbilityAPI {
    private static final Map<UUID, Map<Ability, Integer>> LEVELS = new HashMap<>();

    private AbilityAPI() {
    }

    public static int getLevel(Player player, Ability ability) {
        return LEVELS.getOrDefault(player.getUUID(), Map.of()).getOrDefault(ability, 0);
    }

    /** Grants the ability at the level, clamped to 0 and its maximum. */
    public static void setLevel(Player player, Ability ability, int level) {
        LEVELS.computeIfAbsent(player.getUUID(), unused -> new HashMap<>()).put(ability, Math.clamp(level, 0, ability.getMaxLevel()));
    }
}
