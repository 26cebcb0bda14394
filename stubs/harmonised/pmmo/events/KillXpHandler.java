// Stand-in for Project MMO's kill XP handling: the stand-in's own listener, which Realms of Reverie relies on.
package harmonised.pmmo.events;

import harmonised.pmmo.api.APIUtils;
import harmonised.pmmo.api.enums.EventType;
import harmonised.pmmo.core.Core;
import harmonised.pmmo.features.party.PartyUtils;

import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.LogicalSide;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/** Pays the player who slew an entity, and that player's party members in range, the entity's DEATH XP. */
@EventBusSubscriber(modid = "pmmo")
public final class KillXpHandler {
    private KillXpHandler() {
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof Player || !(event.getSource().getEntity() instanceof ServerPlayer killer)) {
            return;
        }
        Map<String, Long> award = APIUtils.getXpAwardMap(event.getEntity(), EventType.DEATH, LogicalSide.SERVER, killer);
        if (!award.isEmpty()) {
            Core.get(LogicalSide.SERVER).awardXP(PartyUtils.getPartyMembersInRange(killer), award);
        }
    }
}
