// Stand-in for Minecraft's LightTexture: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.renderer;

/** Packed light: block light (0-15) in bits 4-7, sky light (0-15) in bits 20-23. */
public final class LightTexture {
    /** Full block light and full sky light. */
    public static final int FULL_BRIGHT = pack(15, 15);

    private LightTexture() {
    }

    public static int pack(int blockLight, int skyLight) {
        return blockLight << 4 | skyLight << 20;
    }

    /** The sky light of packed light. */
    public static int sky(int packedLight) {
        return packedLight >>> 20 & 15;
    }
}
