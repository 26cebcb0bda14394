// Stand-in for Simply Swords' HelperMethods: only the members Realms of Reverie calls.
package net.sweenus.simplyswords.util;

import net.minecraft.world.entity.LivingEntity;

/** Simply Swords' helpers. */
public final class HelperMethods {
    private HelperMethods() {
    }

    /** The weapon's hit sounds; no sound is played here. */
    public static void playHitSounds(LivingEntity attacker, LivingEntity target) {
    }
}
