// Stand-in for FTB Quests' KillTask: only the members Realms of Reverie and the stand-in's own classes call.
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.TeamData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/** A task to kill a number of entities of one type. */
public final class KillTask {
    private final Quest quest;
    private final EntityType<?> entityType;
    private final long count;

    public KillTask(Quest quest, EntityType<?> entityType, long count) {
        this.quest = quest;
        this.entityType = entityType;
        this.count = count;
    }

    public Quest getQuest() {
        return quest;
    }

    /** The kills the task asks for. */
    public long getMaxProgress() {
        return count;
    }

    /** Counts the kill for the team when the entity is of the task's type, up to the count. */
    public void kill(TeamData teamData, LivingEntity entity) {
        if (entity.getType() == entityType && teamData.getProgress(this) < count) {
            teamData.setProgress(this, teamData.getProgress(this) + 1);
        }
    }
}
