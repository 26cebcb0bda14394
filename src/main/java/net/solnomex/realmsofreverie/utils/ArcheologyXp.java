package net.solnomex.realmsofreverie.utils;

import harmonised.pmmo.api.enums.EventType;
import harmonised.pmmo.core.Core;
import harmonised.pmmo.features.party.PartyUtils;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Awards PMMO XP for an excavated item, using the item's {@code GIVEN_AS_TRADE} XP awards,
 * to the player's party members in range. Server side only.
 */
public final class ArcheologyXp {
    private ArcheologyXp() {}

    public static void awardExcavatedItemXp(Level level, Player player, ItemStack excavatedItem) {
        if (level == null || level.isClientSide) return;
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        if (excavatedItem == null || excavatedItem.isEmpty()) return;

        Core core = Core.get(level);
        // GIVEN_AS_TRADE awards are reused as the excavation XP table. The empty tag passes no
        // extra context data to the award lookup.
        Map<String, Long> itemExcavationXp = core.getExperienceAwards(
                EventType.GIVEN_AS_TRADE, excavatedItem, serverPlayer, new CompoundTag());

        // Nothing to award when no skill has a value for this item, so the party lookup is
        // skipped.
        if (itemExcavationXp.isEmpty()) return;

        // Party members in range receive the full award map, not a share of it.
        core.awardXP(PartyUtils.getPartyMembersInRange(serverPlayer), itemExcavationXp);
    }
}
