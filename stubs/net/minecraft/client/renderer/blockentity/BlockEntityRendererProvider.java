// Stand-in for Minecraft's BlockEntityRendererProvider: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

/** Makes the renderer of a block entity type once the client's renderers are set up. */
@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    /** What a renderer may take from the client when it is made. */
    class Context {
    }
}
