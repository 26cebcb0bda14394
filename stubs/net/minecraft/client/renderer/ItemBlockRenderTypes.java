// Stand-in for Minecraft's ItemBlockRenderTypes: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;

/** Which render layer each block is drawn in, as set at client setup. */
public final class ItemBlockRenderTypes {
    private static final Map<Block, RenderType> LAYERS = new HashMap<>();

    private ItemBlockRenderTypes() {
    }

    public static void setRenderLayer(Block block, RenderType renderType) {
        LAYERS.put(block, renderType);
    }

    /** The layer set for {@code block}, or null when none was (it is drawn solid). */
    public static RenderType renderLayer(Block block) {
        return LAYERS.get(block);
    }
}
