package net.solnomex.realmsofreverie.feature.smithing;

import java.util.Locale;

import net.minecraft.network.chat.Component;

/**
 * How well a piece came off the anvil, graded S to F by its quality score.
 */
public enum ForgeGrade {
    /** Highest threshold first — {@link #forScore} walks this in order and stops at the first grade the score reaches. */
    S(1.0, 0xFFFFE066),
    /**
     * Order is load-bearing: forScore takes the first grade reached, so a lower threshold placed
     * above a higher one would shadow it. A score of 0.8 gives B, and 0.95 gives A.
     */
    A(0.9, 0xFFA8E063),
    B(0.78, 0xFFD9C22B),
    C(0.7, 0xFFD9962B),
    D(0.6, 0xFFC77B3A),
    E(0.45, 0xFFB85C43),
    F(Double.NEGATIVE_INFINITY, 0xFFC03028);

    /** The lowest quality score this grade accepts. */
    private final double lowestScore;
    /** ARGB colour of the grade. */
    private final int colour;

    ForgeGrade(double lowestScore, int colour) {
        this.lowestScore = lowestScore;
        this.colour = colour;
    }

    /** The best grade the score reaches. F accepts anything, so this always answers. */
    public static ForgeGrade forScore(double score) {
        for (ForgeGrade grade : values()) {
            if (score >= grade.lowestScore) return grade;
        }

        // Only reached for NaN, which fails every comparison, even against negative infinity.
        return F;
    }

    public int colour() {
        return colour;
    }

    public Component displayName() {
        // Locale.ROOT keeps the key, such as grade.realmsofreverie.s, independent of the default
        // locale.
        return Component.translatable("grade.realmsofreverie." + name().toLowerCase(Locale.ROOT));
    }
}
