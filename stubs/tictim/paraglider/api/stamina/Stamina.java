// Stand-in for Paraglider's Stamina: only the members Realms of Reverie calls, and a setter to fill the bar.
package tictim.paraglider.api.stamina;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;

/** A player's stamina wheel: full at first, depleted once empty. Its regeneration is not stood in. */
public final class Stamina {
    private static final double DEFAULT_MAX_STAMINA = 1000;
    private static final Map<Player, Stamina> BY_PLAYER = new WeakHashMap<>();
    private double stamina = DEFAULT_MAX_STAMINA;

    private Stamina() {
    }

    /** The player's wheel. */
    public static Stamina get(Player player) {
        return BY_PLAYER.computeIfAbsent(player, unused -> new Stamina());
    }

    public double stamina() {
        return stamina;
    }

    public double maxStamina() {
        return DEFAULT_MAX_STAMINA;
    }

    /** Sets the stamina left, within none and the maximum. */
    public void setStamina(double stamina) {
        this.stamina = Math.clamp(stamina, 0, maxStamina());
    }

    /** Depleted while the wheel is empty. */
    public boolean isDepleted() {
        return stamina <= 0;
    }

    /**
     * Takes up to {@code amount}, no more than is left and nothing while depleted (unless
     * {@code ignoreDepletion}); {@code simulate} only tells. Returns what was (or would be) taken.
     */
    public double takeStamina(double amount, boolean simulate, boolean ignoreDepletion) {
        if (amount <= 0 || isDepleted() && !ignoreDepletion) {
            return 0;
        }
        double taken = Math.min(amount, stamina);
        if (!simulate) {
            stamina -= taken;
        }
        return taken;
    }
}
