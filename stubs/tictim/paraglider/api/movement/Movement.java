// Stand-in for Paraglider's Movement: only the members Realms of Reverie calls.
package tictim.paraglider.api.movement;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;

/** A player's movement state: here only the ticks before the stamina wheel may recover. */
public final class Movement {
    private static final Map<Player, Movement> BY_PLAYER = new WeakHashMap<>();
    private int recoveryDelay;

    private Movement() {
    }

    public static Movement get(Player player) {
        return BY_PLAYER.computeIfAbsent(player, unused -> new Movement());
    }

    /** Ticks left before stamina recovers. */
    public int recoveryDelay() {
        return recoveryDelay;
    }

    public void setRecoveryDelay(int recoveryDelay) {
        this.recoveryDelay = Math.max(0, recoveryDelay);
    }
}
