// Stand-in for Minecraft's MapColor: only the colours Realms of Reverie names.
package net.minecraft.world.level.material;

/** A block's colour on maps. */
public final class MapColor {
    public static final MapColor PODZOL = new MapColor();
    public static final MapColor METAL = new MapColor();

    private MapColor() {
    }
}
