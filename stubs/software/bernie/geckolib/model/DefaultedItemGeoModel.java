// Stand-in for GeckoLib's DefaultedItemGeoModel: only the members Realms of Reverie calls.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;

/** An item's model whose geometry, texture and animations are found by one id. */
public class DefaultedItemGeoModel<T> extends GeoModel<T> {
    private final ResourceLocation assetSubpath;

    public DefaultedItemGeoModel(ResourceLocation assetSubpath) {
        this.assetSubpath = assetSubpath;
    }

    public ResourceLocation assetSubpath() {
        return assetSubpath;
    }
}
