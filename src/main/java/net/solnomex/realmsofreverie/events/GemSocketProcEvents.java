package net.solnomex.realmsofreverie.events;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.solnomex.realmsofreverie.core.config.ServerConfigs;
import net.sweenus.simplyswords.api.SimplySwordsAPI;

/**
 * Fires the Simply Swords gem socket powers of the weapon that shot an arrow when that arrow
 * damages a living entity, rate-limited per shooter by a configurable cooldown.
 */
@EventBusSubscriber(modid = "realmsofreverie")
public final class GemSocketProcEvents {

    /** Last server game tick each shooter triggered a ranged proc, for the ranged-proc cooldown. */
    private static final Map<UUID, Long> LAST_RANGED_PROC_TICK = new WeakHashMap<>();

    private GemSocketProcEvents() {}

    /**
     * Runs at {@link EventPriority#LOW}, after handlers at normal priority have adjusted the damage.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void triggerSocketedGemPowersOnArrowHit(LivingIncomingDamageEvent event) {
        // Only proc on hits that deal damage
        if (event.getAmount() <= 0.0F) return;
        // Only on the server, where game time drives the cooldown.
        if (!(event.getEntity().level() instanceof ServerLevel serverLevel)) return;

        if (!(event.getSource().getDirectEntity() instanceof AbstractArrow arrow)) return;
        if (!(event.getSource().getEntity() instanceof LivingEntity shooter)) return;

        // The weapon recorded on the arrow. It is null or empty for arrows with none.
        ItemStack firingWeapon = arrow.getWeaponItem();
        if (firingWeapon == null || firingWeapon.isEmpty()) return;

        // Weapons without a Simply Swords component are rejected before the cooldown check, so
        // they never start a cooldown.
        if (SimplySwordsAPI.getComponent(firingWeapon).isEmpty()) return;
        // The cooldown check runs last, so a cooldown is only started by a hit that goes on to
        // proc.
        if (isOnRangedCooldown(shooter, serverLevel)) return;

        SimplySwordsAPI.postHitGemSocketLogic(firingWeapon, event.getEntity(), shooter);
    }

    /**
     * Returns whether this shooter is still on cooldown for ranged procs; when not, records
     * {@code now} as its last proc, starting a new cooldown. Always false when
     * {@link ServerConfigs#RANGED_GEM_PROC_COOLDOWN_TICKS} is 0 or less.
     */
    private static boolean isOnRangedCooldown(LivingEntity shooter, ServerLevel serverLevel) {
        int cooldownTicks = ServerConfigs.RANGED_GEM_PROC_COOLDOWN_TICKS.get();
        if (cooldownTicks <= 0) return false;

        long now = serverLevel.getGameTime();
        Long lastProc = LAST_RANGED_PROC_TICK.get(shooter.getUUID());
        // Example: cooldown 20 and last proc at 100 block hits at 101–119, and a hit at 120 procs.
        if (lastProc != null && now - lastProc < cooldownTicks) return true;

        // Recorded only when not on cooldown, so blocked hits don't extend it.
        LAST_RANGED_PROC_TICK.put(shooter.getUUID(), now);
        return false;
    }
}
