// Stand-in for FTB Quests' TeamData: only the members Realms of Reverie and the stand-in's own classes call.
package dev.ftb.mods.ftbquests.quest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import dev.ftb.mods.ftbquests.quest.task.KillTask;

/** One team's progress in a quest file. */
public final class TeamData {
    private final UUID teamId;
    private final Map<KillTask, Long> progress = new HashMap<>();

    TeamData(UUID teamId) {
        this.teamId = teamId;
    }

    public UUID getTeamId() {
        return teamId;
    }

    public long getProgress(KillTask task) {
        return progress.getOrDefault(task, 0L);
    }

    public void setProgress(KillTask task, long value) {
        progress.put(task, value);
    }

    /** Whether every task of the quest is done. */
    public boolean isCompleted(Quest quest) {
        return quest.getTasks().stream().allMatch(task -> getProgress(task) >= task.getMaxProgress());
    }

    /** Whether the team may work on the quest's tasks: every quest it depends on is completed. */
    public boolean canStartTasks(Quest quest) {
        return quest.getDependencies().stream().allMatch(this::isCompleted);
    }
}
