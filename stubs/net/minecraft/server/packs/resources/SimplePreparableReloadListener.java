// Stand-in for Minecraft's SimplePreparableReloadListener: only the members Realms of Reverie and the launcher call.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

/** A reload listener in two steps: prepare reads the packs, apply installs the result. */
public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    private static final ProfilerFiller PROFILER = new ProfilerFiller() {
    };

    protected abstract T prepare(ResourceManager resourceManager, ProfilerFiller profiler);

    protected abstract void apply(T prepared, ResourceManager resourceManager, ProfilerFiller profiler);

    @Override
    public void reload(ResourceManager resourceManager) {
        apply(prepare(resourceManager, PROFILER), resourceManager, PROFILER);
    }
}
