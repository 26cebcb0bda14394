// Stand-in for Iron's Spells' SpellAnimations: only the members Realms of Reverie calls.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.util.AnimationHolder;

/** The library's casting animations. */
public final class SpellAnimations {
    public static final AnimationHolder SELF_CAST_ANIMATION = new AnimationHolder("self_cast");
    public static final AnimationHolder SELF_CAST_TWO_HANDS = new AnimationHolder("self_cast_two_hands");

    private SpellAnimations() {
    }
}
