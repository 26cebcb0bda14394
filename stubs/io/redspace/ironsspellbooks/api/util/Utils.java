// Stand-in for Iron's Spells' Utils: only the members Realms of Reverie calls.
package io.redspace.ironsspellbooks.api.util;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.Locale;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

/** The library's helpers. */
public final class Utils {
    private static final float TICKS_PER_SECOND = 20F;

    private Utils() {
    }

    /** A length of time as a tooltip shows it: seconds to the decimal places, whole minutes before them past a minute. */
    public static String timeFromTicks(float ticks, int decimalPlaces) {
        float seconds = ticks / TICKS_PER_SECOND;
        String format = "%." + decimalPlaces + "fs";
        if (seconds < 60) {
            return String.format(Locale.ROOT, format, seconds);
        }
        return (int) (seconds / 60) + "m " + String.format(Locale.ROOT, format, seconds % 60);
    }

    /** A cooldown shortened by the entity's {@code cooldown_reduction}: divided by it (1 when it has none). */
    public static int applyCooldownReduction(int cooldownTicks, LivingEntity entity) {
        AttributeInstance reduction = entity.getAttribute(AttributeRegistry.COOLDOWN_REDUCTION);
        return reduction == null ? cooldownTicks : (int) (cooldownTicks / reduction.getValue());
    }

    /** Cancels the player's cast on the server: nothing cast, no mana spent, a cooldown only when asked. */
    public static void serverSideCancelCast(ServerPlayer player, boolean triggerCooldown) {
        MagicData.getPlayerMagicData(player).cancelCast(triggerCooldown);
    }
}
