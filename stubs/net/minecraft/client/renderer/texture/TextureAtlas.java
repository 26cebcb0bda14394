// Stand-in for Minecraft's TextureAtlas: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** A texture stitched from many sprites; here only the block atlas's name. */
public final class TextureAtlas {
    /** The atlas of block and fluid sprites. */
    public static final ResourceLocation LOCATION_BLOCKS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");

    private TextureAtlas() {
    }
}
