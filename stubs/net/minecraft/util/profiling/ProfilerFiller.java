// Stand-in for Minecraft's ProfilerFiller: the profiler a reload runs under; the stand-in's records nothing.
package net.minecraft.util.profiling;

/** Where timings would go. */
public interface ProfilerFiller {
}
