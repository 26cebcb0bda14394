// Stand-in for GeckoLib's GeoItem: only the members Realms of Reverie calls.
package software.bernie.geckolib.animatable;

import java.util.function.Consumer;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;

/** An item GeckoLib draws: it hands over its render provider at client start. */
public interface GeoItem extends GeoAnimatable {
    void createGeoRenderer(Consumer<GeoRenderProvider> consumer);
}
