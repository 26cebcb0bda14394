// Stand-in for GeckoLib's GeoModel: only the members Realms of Reverie calls.
package software.bernie.geckolib.model;

/** A GeckoLib model of an animatable. */
public abstract class GeoModel<T> {
}
