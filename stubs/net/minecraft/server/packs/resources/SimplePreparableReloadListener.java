// Stand-in for Minecraft's SimplePreparableReloadListener.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimplePreparableReloadListener<T> {
    protected abstract T m_5944_(ResourceManager resourceManager, ProfilerFiller profiler);

    protected abstract void m_5787_(T prepared, ResourceManager resourceManager, ProfilerFiller profiler);

    /** Prepares, then applies, as the game does. */
    public void reload(ResourceManager resourceManager) {
        // Runs both steps on the caller's thread with null profilers, unlike the game.
        m_5787_(m_5944_(resourceManager, null), resourceManager, null);
    }
}
