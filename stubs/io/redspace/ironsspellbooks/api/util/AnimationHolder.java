// Stand-in for Iron's Spells' AnimationHolder: only the members Realms of Reverie calls.
package io.redspace.ironsspellbooks.api.util;

/** An animation the caster plays; none is played here. */
public final class AnimationHolder {
    private final String name;

    public AnimationHolder(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
