// Stand-in for GeckoLib's AnimatableManager: only the members Realms of Reverie calls.
package software.bernie.geckolib.animation;

/** An animatable's controllers. */
public class AnimatableManager {
    /** Where an animatable adds its controllers. */
    public static class ControllerRegistrar {
    }
}
