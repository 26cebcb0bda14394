package net.solnomex.realmsofreverie.core.minigame;

/**
 * A mini-game's grading shape: perfect counts 1, great and good count their weights, misses
 * subtract a penalty - and {@link #bandPosition} maps the performance onto the band between
 * good's weight and flawless.
 */
public record MinigameScore(double performance, double bandPosition) {

    /**
     * @param goodWeight     the score weight of one good-accurate event, which is also the
     *                       score band's floor
     * @param missPenalty    the score subtracted per miss
     */
    public static MinigameScore of(int perfect, int great, int good, int misses,
                                   int required, double greatWeight, double goodWeight, double missPenalty) {
        // Nothing required scores zero, which also keeps the division below from running on zero.
        if (required <= 0) {
            return new MinigameScore(0.0D, 0.0D);
        }

        double averageEvent = (perfect + great * greatWeight + good * goodWeight) / required;
        // Misses come off after averaging, so each one costs the same however many events were
        // required.
        double performance = Math.clamp(averageEvent - misses * missPenalty, 0.0D, 1.0D);
        // goodWeight must be below 1. With goodWeight 0.5, a performance of 0.75 sits at 0.5 in
        // the band; anything at or below good's weight sits at 0.
        double bandPosition = Math.clamp((performance - goodWeight) / (1.0D - goodWeight), 0.0D, 1.0D);
        return new MinigameScore(performance, bandPosition);
    }

    /**
     * Whether the performance reached the full score of 1.0.
     */
    public boolean isFlawless() {
        return performance >= 1.0D;
    }
}
