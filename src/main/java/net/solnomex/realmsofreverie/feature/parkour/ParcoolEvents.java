/*
 * Two server-side player hooks for ParCool. Each player tick asks ParcoolUtils to refresh the
 * player's unlocked actions when a refresh is due. A dimension change finishes every continuable
 * action that is still running and has a positive per-tick stamina cost.
 */
package net.solnomex.realmsofreverie.feature.parkour;

import com.alrex.parcool.api.action.Action;
import com.alrex.parcool.api.action.ContinuableAction;
import com.alrex.parcool.api.action.StaminaConsumption;
import com.alrex.parcool.common.Parkourability;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "realmsofreverie")
public class ParcoolEvents {

    @SubscribeEvent
    public static void keepUnlockedActionsInStepWithPmmoLevels(PlayerTickEvent.Post event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            // Runs on every server player tick; ParcoolUtils decides whether a refresh is due.
            ParcoolUtils.refreshUnlockedActionsIfDue(serverPlayer);
        }
    }

    @SubscribeEvent
    public static void finishStaminaDrainingActionsTheRebuiltClientForgot(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer serverPlayer)) {
            return;
        }
        Parkourability parkourability = Parkourability.get(serverPlayer);
        // On a dimension change, finish every continuable action that is still running and draining stamina.
        for (Action action : parkourability.getActions()) {
            // An action whose WORKING cost is zero or less drains nothing, so it is left running.
            if (action instanceof ContinuableAction continuable && continuable.isDoing()
                    && parkourability.getCost(action.getEntry(), StaminaConsumption.Type.WORKING) > 0) {
                continuable.finish();
            }
        }
    }
}
