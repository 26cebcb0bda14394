// Stand-in for Minecraft's FeatureFlags: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.flag;

/** Experimental features; none is on or needed here. */
public final class FeatureFlags {
    public static final FeatureFlagSet VANILLA_SET = new FeatureFlagSet();

    private FeatureFlags() {
    }

    /** A set of feature flags. */
    public static final class FeatureFlagSet {
    }
}
