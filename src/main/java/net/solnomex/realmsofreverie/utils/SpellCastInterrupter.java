/*
 * Stops a spell cast: server players go through the library's server-side cancel, other entities
 * have their casting state reset directly, and a helper does this only while the entity is hurt.
 */
package net.solnomex.realmsofreverie.utils;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.util.Utils;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

public final class SpellCastInterrupter {
    private SpellCastInterrupter() {}

    public static void cancelCast(LivingEntity entity, MagicData playerMagicData) {
        if (entity instanceof ServerPlayer serverPlayer) {
            // Server side cancel
            Utils.serverSideCancelCast(serverPlayer, false);
        } else {
            // Cancel casting state
            playerMagicData.resetCastingState();
        }
    }

    public static boolean cancelCastIfHurt(LivingEntity entity, MagicData playerMagicData) {
        // hurtTime stays positive for a short while after damage, so any recent hit ends the cast,
        // and true tells the caller it stopped.
        if (entity.hurtTime > 0) {
            cancelCast(entity, playerMagicData);
            return true;
        }
        return false;
    }
}
