// Stand-in for FTB Quests' Quest: only the members Realms of Reverie and the stand-in's own classes call.
package dev.ftb.mods.ftbquests.quest;

import java.util.ArrayList;
import java.util.List;

import dev.ftb.mods.ftbquests.quest.task.KillTask;
import net.minecraft.world.entity.EntityType;

/** A quest: the quests it depends on and its tasks; made through {@link BaseQuestFile#addQuest}. */
public final class Quest {
    private final List<Quest> dependencies;
    private final List<KillTask> tasks = new ArrayList<>();

    Quest(List<Quest> dependencies) {
        this.dependencies = List.copyOf(dependencies);
    }

    /** Adds a task to kill {@code count} entities of {@code type}. */
    public KillTask addKillTask(EntityType<?> type, long count) {
        KillTask task = new KillTask(this, type, count);
        tasks.add(task);
        return task;
    }

    public List<Quest> getDependencies() {
        return dependencies;
    }

    public List<KillTask> getTasks() {
        return tasks;
    }
}
