package net.solnomex.realmsofreverie.core.minigame;

import net.minecraft.world.entity.player.Player;

/**
 * The sweeping marker's fixed track and bouncing travel, shared so the rendering and the
 * server-side judge run the same arithmetic.
 *
 * <p>The marker speeds up on every bounce: each leg runs {@code boost} times the base
 * speed, the boost multiplies by the ramp every bounce (capped), and after the cap every
 * leg repeats with period {@code 1000 / speed}.
 */
public final class SweepingMarker {

    /**
     * Positions run from 0 to 1000 inclusive.
     */
    public static final int TRACK_LENGTH = 1000;

    /**
     * How many ticks of marker travel the reported position may drift away from the zone
     * before the server stops honouring it.
     */
    private static final int DRIFT_AWAY_FROM_ZONE_TICKS = 3;

    private SweepingMarker() {}

    /**
     * The marker's track position, direction of travel and current speed.
     */
    public record State(int position, boolean forward, double unitsPerTick) {}

    /**
     * The anchor: where the marker is at a game-time stamp, and the sweep's parameters.
     * Everything else is recomputed.
     */
    public record Motion(int anchorStamp, int anchorPosition, boolean anchorForward,
                         int sweepTicks, double boostPerBounce, double maxBoost) {

        /**
         * The state at a game time plus partial tick, measured from the anchor stamp.
         */
        public State stateAt(long gameTime, float partialTick) {
            return stateAfter(MinigameClock.ticksSince(gameTime, anchorStamp) + partialTick);
        }

        /**
         * Plays the anchor forward by the given ticks, bouncing off both ends of the track.
         */
        private State stateAfter(double elapsedTicks) {
            // A non-positive sweep parks the marker at 0 with zero speed, so the away slack in
            // judgedPosition is also zero.
            if (sweepTicks <= 0) {
                return new State(0, true, 0.0D);
            }
            // One sweep is a full round trip, 2000 units: 40 sweep ticks give 50 units per tick.
            double baseSpeed = TRACK_LENGTH * 2.0D / sweepTicks;
            // Negative elapsed time is treated as zero, leaving the marker at the anchor.
            double remaining = Math.max(0.0D, elapsedTicks);
            double position = anchorPosition;
            boolean forward = anchorForward;

            for (int bounces = 0; ; bounces++) {
                // Example: a ramp of 1.1 and a cap of 2 give 1.1^8 = 2.14 on the eighth bounce,
                // held at 2.
                double boost = Math.min(maxBoost, Math.pow(boostPerBounce, bounces));
                double speed = baseSpeed * boost;
                double ticksToWall = (forward ? TRACK_LENGTH - position : position) / speed;

                if (remaining < ticksToWall) {
                    double travelled = speed * remaining;
                    int at = (int) Math.round(forward ? position + travelled : position - travelled);
                    return new State(Math.clamp(at, 0, TRACK_LENGTH), forward, speed);
                }

                remaining -= ticksToWall;
                // Snapped to the wall exactly so rounding error does not build up across bounces.
                position = forward ? TRACK_LENGTH : 0.0D;
                forward = !forward;

                // Once the boost saturates (or the ramp never climbs), every leg repeats
                // with the period one leg at that speed takes - jump the whole periods
                // right here instead of walking the bounces one at a time.
                if (boost >= maxBoost || boostPerBounce <= 1.0D) {
                    double legTicks = TRACK_LENGTH / speed;
                    // Jumping whole legs keeps the loop short for long elapsed times. An even
                    // count leaves the marker at the same wall heading the same way, while an odd
                    // count moves it to the other wall and flips its direction.
                    int wholeLegs = (int) (remaining / legTicks);
                    remaining -= wholeLegs * legTicks;
                    if (wholeLegs % 2 == 1) {
                        position = TRACK_LENGTH - position;
                        forward = !forward;
                    }
                }
            }
        }
    }

    /**
     * Where the server grades a sweep click: the position the player saw a round trip ago,
     * moved toward the reported position by at most {@code favourableSlack} toward the zone
     * and a few ticks' travel away from it.
     */
    public static int judgedPosition(Player player, long gameTime, int reportedPosition, Motion motion,
                                     int zoneCentre, int favourableSlack) {
        // Rewinds by whole ticks of latency; a partial tick of zero keeps the judged state on a
        // tick boundary.
        State seenByClient = motion.stateAt(gameTime - MinigameClock.roundTripLatencyTicks(player), 0.0F);
        int reported = Math.clamp(reportedPosition, 0, TRACK_LENGTH);

        // About three ticks of travel: at 50 units per tick this is 150.
        int awaySlack = (int) Math.round(DRIFT_AWAY_FROM_ZONE_TICKS * seenByClient.unitsPerTick());
        // A tie counts as the zone being to the right.
        boolean zoneToTheRight = zoneCentre >= seenByClient.position();
        int drift = Math.clamp(reported - seenByClient.position(),
                zoneToTheRight ? -awaySlack : -favourableSlack,
                zoneToTheRight ? favourableSlack : awaySlack);

        return Math.clamp(seenByClient.position() + drift, 0, TRACK_LENGTH);
    }

}
