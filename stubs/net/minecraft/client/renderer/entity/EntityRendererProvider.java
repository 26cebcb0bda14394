// Stand-in for Minecraft's EntityRendererProvider: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

/** Makes the renderer of an entity type once the client's renderers are set up. */
@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** What a renderer may take from the client when it is made. */
    class Context {
    }
}
