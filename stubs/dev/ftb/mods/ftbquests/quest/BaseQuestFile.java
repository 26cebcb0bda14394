// Stand-in for FTB Quests' BaseQuestFile: only the members Realms of Reverie and the stand-in's own classes call.
package dev.ftb.mods.ftbquests.quest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import dev.ftb.mods.ftbquests.events.ClearFileCacheEvent;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.util.FakePlayer;

/**
 * A quest book: its quests, set through {@link #addQuest} as a modpack's book would hold them, and
 * each team's progress. A player is a team alone until {@link #joinTeam} puts them in another's
 * party, as FTB Teams does.
 */
public class BaseQuestFile {
    private final List<Quest> quests = new ArrayList<>();
    private final Map<UUID, UUID> teamOfPlayer = new HashMap<>();
    private final Map<UUID, TeamData> teams = new HashMap<>();

    /** Adds a quest that depends on {@code dependencies}. */
    public Quest addQuest(Quest... dependencies) {
        Quest quest = new Quest(List.of(dependencies));
        quests.add(quest);
        return quest;
    }

    /** Puts {@code player} in the team {@code member} is in. */
    public void joinTeam(Player player, Player member) {
        teamOfPlayer.put(player.getUUID(), teamOfPlayer.getOrDefault(member.getUUID(), member.getUUID()));
    }

    /** The player's team's progress; none for a fake player, which never joins a team. */
    public Optional<TeamData> getTeamData(Player player) {
        if (player instanceof FakePlayer) {
            return Optional.empty();
        }
        UUID teamId = teamOfPlayer.getOrDefault(player.getUUID(), player.getUUID());
        return Optional.of(teams.computeIfAbsent(teamId, TeamData::new));
    }

    /** Every task of the book of the given class. */
    public <T> List<T> collect(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Quest quest : quests) {
            quest.getTasks().stream().filter(type::isInstance).map(type::cast).forEach(found::add);
        }
        return found;
    }

    /** Reloads the book, which fires {@link ClearFileCacheEvent}; the stand-in caches nothing itself. */
    public void reload() {
        ClearFileCacheEvent.EVENT.fire(this);
    }
}
