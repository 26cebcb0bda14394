// Stand-in for Minecraft's LevelRenderer: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** Draws the level; here only its light lookup. */
public final class LevelRenderer {
    /** The stand-in levels keep no light: every place has full sky light and no block light. */
    private static final int SKY_LIGHT = 15;
    private static final int BLOCK_LIGHT = 0;

    private LevelRenderer() {
    }

    /** The packed light at {@code pos}. */
    public static int getLightColor(Level level, BlockPos pos) {
        return LightTexture.pack(BLOCK_LIGHT, SKY_LIGHT);
    }
}
