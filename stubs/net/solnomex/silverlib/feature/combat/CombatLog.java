// Stand-in for the silverlib library's CombatLog: only the members Realms of Reverie and the stand-in's own classes call.
package net.solnomex.silverlib.feature.combat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** The players who hurt one entity, each at the game time of their latest hit. */
public final class CombatLog {
    private final Map<UUID, Long> lastDamageTick = new HashMap<>();

    void record(UUID player, long gameTime) {
        lastDamageTick.put(player, gameTime);
    }

    /** The players whose latest hit came at or after {@code cutoffTick}. */
    public Set<UUID> contributorsSince(long cutoffTick) {
        Set<UUID> contributors = new HashSet<>();
        lastDamageTick.forEach((player, tick) -> {
            if (tick >= cutoffTick) {
                contributors.add(player);
            }
        });
        return contributors;
    }
}
