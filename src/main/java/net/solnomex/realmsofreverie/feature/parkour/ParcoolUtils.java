package net.solnomex.realmsofreverie.feature.parkour;

import com.alrex.parcool.api.action.Action;
import com.alrex.parcool.api.action.ActionEntry;
import com.alrex.parcool.common.Parkourability;
import com.alrex.parcool.common.action.ParCoolActions;

import harmonised.pmmo.api.APIUtils;

import net.minecraft.server.level.ServerPlayer;

/**
 * ParCool helpers: which actions are water actions, and keeping the actions a player has learned in
 * step with their Project MMO levels.
 */
public final class ParcoolUtils {

    /** Player ticks between refreshes of the learned actions. */
    private static final int REFRESH_INTERVAL_TICKS = 20;
    /** The Project MMO level in an action's skill at which the action counts as learned. */
    private static final long UNLOCK_LEVEL = 1;

    private ParcoolUtils() {
    }

    /** Fast swim is the one water action; every other action is a land action. */
    public static boolean isWaterAction(ActionEntry<?> action) {
        return ParCoolActions.FAST_SWIM.equals(action);
    }

    /**
     * Every {@link #REFRESH_INTERVAL_TICKS} player ticks, sets each action that needs learning
     * learned while the player's level in its skill (water or land) is at least
     * {@link #UNLOCK_LEVEL}, and unlearned below it.
     */
    public static void refreshUnlockedActionsIfDue(ServerPlayer player) {
        if (player.tickCount % REFRESH_INTERVAL_TICKS != 0) {
            return;
        }
        Parkourability parkourability = Parkourability.get(player);
        for (Action action : parkourability.getActions()) {
            ActionEntry<?> entry = action.getEntry();
            if (entry.option().needLearning()) {
                String skill = isWaterAction(entry) ? ParkourConfigs.WATER_SKILL.get() : ParkourConfigs.LAND_SKILL.get();
                parkourability.setLearned(entry, APIUtils.getLevel(skill, player) >= UNLOCK_LEVEL);
            }
        }
    }
}
