/*
 * Hooks a player's death into SoulSpaceService in two steps: death rules first, then adding Soul
 * Space contents to the dropped items.
 */
package net.solnomex.realmsofreverie.events;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.solnomex.realmsofreverie.feature.soulspace.SoulSpaceService;

/**
 * Wires the Soul Space system into the player death flow. Only applies to non-spectator
 * players when the keepInventory game rule is off.
 */
@EventBusSubscriber(modid = "realmsofreverie")
public final class SoulSpaceEvents {

    private SoulSpaceEvents() {}

    /**
     * LOWEST priority lets every other death handler run first, so the rules apply as late as
     * possible before drops are collected.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void applySoulSpaceDeathRules(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !losesGearOnDeath(player)) return;
        SoulSpaceService.applyDeathRulesBeforeDrops(player);
    }

    /**
     * HIGHEST priority adds the Soul Space items to the drop list before other drop handlers see
     * or change it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void dropSoulSpaceWithDeathDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !losesGearOnDeath(player)) return;
        SoulSpaceService.dropSoulSpaceIfContentsNotKept(player, event.getDrops());
    }

    /**
     * Spectators and worlds with keepInventory on keep everything, so both handlers skip them.
     */
    private static boolean losesGearOnDeath(ServerPlayer player) {
        return !player.isSpectator()
                && !player.serverLevel().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY);
    }
}
