// Stand-in for GeckoLib's AnimatableInstanceCache: only the members Realms of Reverie calls.
package software.bernie.geckolib.animatable.instance;

/** The animation state of an animatable's instances; nothing animates here. */
public class AnimatableInstanceCache {
}
