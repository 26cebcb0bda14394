// Stand-in for Minecraft's RandomSource: only the members Realms of Reverie and the launcher call.
package net.minecraft.util;

import java.util.Random;

/** A source of random numbers; a level keeps one. */
public interface RandomSource {
    /** A source seeded from the clock. */
    static RandomSource create() {
        return create(System.nanoTime());
    }

    /** A source that repeats the same draws for the same seed. */
    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public double nextDouble() {
                return random.nextDouble();
            }

            @Override
            public int nextInt(int bound) {
                return random.nextInt(bound);
            }
        };
    }

    /** A double in {@code [0, 1)}. */
    double nextDouble();

    /** An int in {@code [0, bound)}. */
    int nextInt(int bound);

    /** A float in {@code [0, 1)}. */
    default float nextFloat() {
        return Math.min((float) nextDouble(), 0x1.fffffep-1f);
    }
}
