// Stand-in for Minecraft's RenderType: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.renderer;

/** A way of drawing geometry, named; one instance a kind. */
public final class RenderType {
    /** Drawn opaque, with fully transparent texture pixels left as holes. */
    private static final RenderType CUTOUT = new RenderType("cutout");

    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    public static RenderType cutout() {
        return CUTOUT;
    }

    @Override
    public String toString() {
        return name;
    }
}
