package net.solnomex.realmsofreverie.core.minigame;

import net.minecraft.world.entity.player.Player;

/**
 * Timing for mini-games where a stone grows from zero to its full size over a fixed
 * number of ticks, and the player clicks when it reaches the reward size.
 */
public final class GrowingGuide {

    public static final int MAX_STONE = 1000;

    /**
     * How many ticks of growth the reported size may drift away from the reward before the
     * server stops honouring it.
     */
    private static final int DRIFT_AWAY_FROM_REWARD_TICKS = 3;

    private GrowingGuide() {}

    /**
     * The growth time for one stone, proportional to its size (rounded), but never below
     * {@code minimumTicks}.
     */
    public static int travelTicks(int stoneSize, int growTicksForFullStone, int minimumTicks) {
        // Adding MAX_STONE / 2 rounds to the nearest tick: size 333 with 60 ticks for a full stone
        // gives (19980 + 500) / 1000 = 20.
        return Math.max(minimumTicks, (stoneSize * growTicksForFullStone + MAX_STONE / 2) / MAX_STONE);
    }

    /**
     * The stone's size after the given number of elapsed ticks, clamped to the growth time.
     */
    public static int sizeAfter(long elapsedTicks, int travelTicks, int stoneSize) {
        // Zero or negative growth time means the stone is full at once, and the division below is
        // never reached.
        if (travelTicks <= 0) {
            return stoneSize;
        }
        long elapsed = Math.clamp(elapsedTicks, 0L, travelTicks);
        return (int) Math.round((double) stoneSize * elapsed / travelTicks);
    }

    /**
     * The stone's size at a game time plus partial tick, measured from the open stamp.
     */
    public static int sizeAt(long gameTime, float partialTick, int openStamp, int travelTicks, int stoneSize) {
        if (travelTicks <= 0) {
            return stoneSize;
        }
        // The partial tick is added before capping, so the size stops exactly at stoneSize; a
        // stamp ahead of the game time counts as zero elapsed.
        double elapsed = Math.min(MinigameClock.ticksSince(gameTime, openStamp) + partialTick, travelTicks);
        return (int) Math.round(stoneSize * elapsed / travelTicks);
    }

    /**
     * Where the server grades a click: the size the client saw a round trip ago, moved
     * toward the reported size by at most {@code favourableSlack} toward the reward and
     * a few ticks' growth away from it.
     */
    public static int judgedSize(Player player, long gameTime, int reportedSize, long opensAtGameTime,
                                 int travelTicks, int stoneSize, int rewardCentre, int favourableSlack) {
        // Raw game times rather than stamps; a rewind that lands before the open gives zero
        // elapsed and so size zero.
        int seenByClient = sizeAfter(
                gameTime - MinigameClock.roundTripLatencyTicks(player) - opensAtGameTime, travelTicks, stoneSize);
        int reported = Math.clamp(reportedSize, 0, stoneSize);

        // About three ticks of growth: a stone of 1000 over 100 ticks grows 10 per tick, giving
        // 30. Growth slower than one unit per tick still allows 3.
        int awaySlack = DRIFT_AWAY_FROM_REWARD_TICKS * Math.max(1, stoneSize / Math.max(1, travelTicks));
        // A tie counts as the reward being larger.
        boolean rewardIsLarger = rewardCentre >= seenByClient;
        // The bounds are asymmetric: the report may pull up to favourableSlack toward the reward
        // but only awaySlack away from it.
        int drift = Math.clamp(reported - seenByClient,
                rewardIsLarger ? -awaySlack : -favourableSlack,
                rewardIsLarger ? favourableSlack : awaySlack);

        return Math.clamp(seenByClient + drift, 0, stoneSize);
    }
}
