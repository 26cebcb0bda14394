// Stand-in for Project MMO's PartyUtils: only the members Realms of Reverie and the stand-in's own classes call.
package harmonised.pmmo.features.party;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/** Parties of players, formed through {@link #joinParty}; a player is a party of one until then. */
public final class PartyUtils {
    /** How far, in blocks, party members may be from a player to share in what the player earns. */
    public static final double PARTY_RANGE = 50.0D;
    private static final Map<UUID, UUID> PARTY_OF_PLAYER = new HashMap<>();

    private PartyUtils() {
    }

    /** Puts {@code player} in the party {@code member} is in (one led by {@code member} when it had none). */
    public static void joinParty(ServerPlayer player, ServerPlayer member) {
        UUID party = PARTY_OF_PLAYER.computeIfAbsent(member.getUUID(), id -> UUID.randomUUID());
        PARTY_OF_PLAYER.put(player.getUUID(), party);
    }

    /** The player's party members online and within {@link #PARTY_RANGE} of the player, the player included. */
    public static List<ServerPlayer> getPartyMembersInRange(ServerPlayer player) {
        List<ServerPlayer> members = new ArrayList<>(List.of(player));
        UUID party = PARTY_OF_PLAYER.get(player.getUUID());
        if (party == null) {
            return members;
        }
        for (ServerPlayer other : player.serverLevel().players()) {
            if (other != player && party.equals(PARTY_OF_PLAYER.get(other.getUUID()))
                    && other.distanceToSqr(player) <= PARTY_RANGE * PARTY_RANGE) {
                members.add(other);
            }
        }
        return members;
    }
}
