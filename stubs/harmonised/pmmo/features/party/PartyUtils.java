// Stand-in for Project MMO's PartyUtils: only the members Realms of Reverie calls.
package harmonised.pmmo.features.party;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

/** Parties; the stand-in keeps none, so each player is a party of one. */
public final class PartyUtils {
    private PartyUtils() {
    }

    /** The player's party members near them, the player included. */
    public static List<ServerPlayer> getPartyMembersInRange(ServerPlayer player) {
        return List.of(player);
    }
}
