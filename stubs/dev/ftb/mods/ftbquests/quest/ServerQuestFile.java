// Stand-in for FTB Quests' ServerQuestFile: only the members Realms of Reverie and the stand-in's own classes call.
package dev.ftb.mods.ftbquests.quest;

import dev.ftb.mods.ftbquests.quest.task.KillTask;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

/**
 * The running server's quest book: a new one at each server start, gone at its stop. A kill
 * counts for the killing player's team alone, on that team's kill tasks it may start.
 */
@EventBusSubscriber(modid = "ftbquests")
public final class ServerQuestFile extends BaseQuestFile {
    /** The server's quest book; null while no server runs. */
    public static ServerQuestFile INSTANCE;

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        INSTANCE = new ServerQuestFile();
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        INSTANCE = null;
    }

    @SubscribeEvent
    public static void onKill(LivingDeathEvent event) {
        if (INSTANCE == null || event.getEntity() instanceof Player
                || !(event.getSource().getEntity() instanceof ServerPlayer killer)) {
            return;
        }
        INSTANCE.getTeamData(killer).ifPresent(team -> {
            for (KillTask task : INSTANCE.collect(KillTask.class)) {
                if (team.canStartTasks(task.getQuest())) {
                    task.kill(team, event.getEntity());
                }
            }
        });
    }
}
