// Stand-in for Minecraft's BlockRenderDispatcher: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.renderer.block;

/** The client's block drawing. */
public class BlockRenderDispatcher {
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    public ModelBlockRenderer getModelRenderer() {
        return modelRenderer;
    }
}
