// Stand-in for Project MMO's block-placer tracking and furnace XP: only what Realms of Reverie's events reach.
package harmonised.pmmo.events;

import harmonised.pmmo.api.enums.EventType;
import harmonised.pmmo.api.events.FurnaceBurnEvent;
import harmonised.pmmo.config.Config;
import harmonised.pmmo.core.Core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.LogicalSide;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Remembers who placed each block, and on a {@link FurnaceBurnEvent} pays the block's placer the
 * input item's SMELT XP.
 */
@EventBusSubscriber(modid = "pmmo")
public final class FurnaceHandler {
    private static final Map<Level, Map<BlockPos, UUID>> PLACERS = new HashMap<>();

    private FurnaceHandler() {
    }

    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof Player placer && !event.getLevel().isClientSide()) {
            PLACERS.computeIfAbsent(event.getLevel(), level -> new HashMap<>()).put(event.getPos(), placer.getUUID());
        }
    }

    @SubscribeEvent
    public static void onFurnaceBurn(FurnaceBurnEvent event) {
        UUID placer = PLACERS.getOrDefault(event.getLevel(), Map.of()).get(event.getPos());
        if (placer == null || !(event.getLevel().getPlayerByUUID(placer) instanceof ServerPlayer player)) {
            return;
        }
        Map<String, Long> xp = Config.itemXp(BuiltInRegistries.ITEM.getKey(event.getInput().getItem()), EventType.SMELT);
        if (!xp.isEmpty()) {
            Core.get(LogicalSide.SERVER).awardXP(List.of(player), xp);
        }
    }
}
