// Stand-in for Minecraft's ModelResourceLocation: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

/** A model's id and variant. */
public record ModelResourceLocation(ResourceLocation id, String variant) {
    /** A model loaded by id alone, outside any block state or item. */
    public static ModelResourceLocation standalone(ResourceLocation id) {
        return new ModelResourceLocation(id, "standalone");
    }

    @Override
    public String toString() {
        return id + "#" + variant;
    }
}
