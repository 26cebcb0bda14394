// Stand-in for Minecraft's DeltaTracker: only the members Realms of Reverie and the launcher call.
package net.minecraft.client;

/** How far a frame is between two client ticks. */
@FunctionalInterface
public interface DeltaTracker {
    /**
     * The part of a tick that has passed since the last one, 0 to 1. {@code runsNormally} asks
     * for the reading that ignores a paused game; the stand-in never pauses, so both agree.
     */
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
