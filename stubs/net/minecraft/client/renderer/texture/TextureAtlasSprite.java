// Stand-in for Minecraft's TextureAtlasSprite: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** One named sprite on an atlas. */
public final class TextureAtlasSprite {
    private final ResourceLocation atlasLocation;
    private final ResourceLocation name;

    public TextureAtlasSprite(ResourceLocation atlasLocation, ResourceLocation name) {
        this.atlasLocation = atlasLocation;
        this.name = name;
    }

    @Override
    public String toString() {
        return name + " on " + atlasLocation;
    }
}
