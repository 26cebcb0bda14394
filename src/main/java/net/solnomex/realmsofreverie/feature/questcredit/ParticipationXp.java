package net.solnomex.realmsofreverie.feature.questcredit;

import harmonised.pmmo.api.APIUtils;
import harmonised.pmmo.api.enums.EventType;
import harmonised.pmmo.api.enums.ReqType;
import harmonised.pmmo.core.Core;
import harmonised.pmmo.features.party.PartyUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.fml.LogicalSide;

/**
 * Project MMO mob-kill XP for players who helped in a fight without landing the kill.
 *
 * <p>Each helper is granted the victim's {@code EventType.DEATH} award, computed for that helper
 * rather than copied from the killer. The killer and the killer's party members in range are
 * skipped, since PMMO pays them itself, as are dead helpers and helpers who do not meet the mob's
 * {@code KILL} requirement.
 */
public final class ParticipationXp {

    private ParticipationXp() {
    }

    /**
     * The killer may be null when no player landed the blow. Participants may include the killer.
     */
    static void awardKillXpToHelpers(List<ServerPlayer> participants, ServerPlayer killer, LivingEntity victim) {
        if (!QuestCreditConfigs.SHARE_KILL_XP.get()) {
            return;
        }
        // PMMO pays no kill XP unless a player landed the killing blow, and neither does this.
        if (killer == null) {
            return;
        }

        // Players PMMO already paid for this kill are skipped.
        Set<UUID> alreadyPaidByPmmo = playersPmmoAlreadyAwarded(killer);
        Core core = Core.get(LogicalSide.SERVER);

        for (ServerPlayer participant : participants) {
            // Dead participants get nothing now, and nothing is held back for later.
            if (alreadyPaidByPmmo.contains(participant.getUUID()) || participant.isDeadOrDying()) {
                continue;
            }
            // This is the same KILL requirement that would have blocked the kill itself, checked
            // against each participant.
            if (!core.isActionPermitted(ReqType.KILL, victim, participant)) {
                continue;
            }

            // Computed per participant so their own skills and bonuses apply.
            Map<String, Long> award = APIUtils.getXpAwardMap(victim, EventType.DEATH, LogicalSide.SERVER, participant);
            // An empty map means the mob has no DEATH award for this participant.
            if (!award.isEmpty()) {
                // Paid one player at a time, so PMMO's party bonus does not apply.
                core.awardXP(List.of(participant), award);
            }
        }
    }

    /**
     * The killer plus every party member of the killer in range, whom PMMO pays itself.
     */
    private static Set<UUID> playersPmmoAlreadyAwarded(ServerPlayer killer) {
        Set<UUID> awarded = new HashSet<>();
        awarded.add(killer.getUUID());

        // Only members in range of the killer are excluded. Party members farther away can still
        // be paid here as helpers.
        for (ServerPlayer partyMember : PartyUtils.getPartyMembersInRange(killer)) {
            awarded.add(partyMember.getUUID());
        }

        return awarded;
    }
}
