// Stand-in for Minecraft's ContainerListener: only the members Realms of Reverie and the launcher call.
package net.minecraft.world;

/** Told when a simple container's contents change. */
@FunctionalInterface
public interface ContainerListener {
    void containerChanged(Container container);
}
