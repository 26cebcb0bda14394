package net.solnomex.realmsofreverie.feature.questcredit;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Players who contributed to a combat at game ticks, mapped to the most recent contribution tick. */
public final class ContributionLog {
    private final Map<UUID, Long> lastContributionTick = new HashMap<>();

    public void record(UUID playerId, long gameTick) {
        // Overwrites any earlier tick, so only a player's latest contribution counts; one made at
        // tick 100 and again at 500 still qualifies since 300.
        lastContributionTick.put(playerId, gameTick);
    }

    public Set<UUID> contributorsSince(long earliestTick) {
        Set<UUID> contributors = new HashSet<>();
        lastContributionTick.forEach((playerId, tick) -> {
            // Inclusive, so a contribution made exactly at earliestTick counts.
            if (tick >= earliestTick) {
                contributors.add(playerId);
            }
        });
        return contributors;
    }
}
