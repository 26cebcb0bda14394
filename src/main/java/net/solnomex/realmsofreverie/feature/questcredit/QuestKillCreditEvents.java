package net.solnomex.realmsofreverie.feature.questcredit;

import dev.ftb.mods.ftbquests.api.FTBQuestsAPI;
import dev.ftb.mods.ftbquests.quest.BaseQuestFile;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.KillTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.solnomex.realmsofreverie.RealmsOfReverie;
import net.solnomex.silverlib.feature.combat.CombatTracking;

/**
 * Credits every player who recently helped kill a mob, not just the killer.
 *
 * <p>{@link CombatTracking} names the players who took part in the fight within the configured
 * window; each one still online is resolved to their FTB team, and that team's startable
 * {@link dev.ftb.mods.ftbquests.quest.task.KillTask}s advance once per team. Helpers also receive
 * participation XP.
 */
@EventBusSubscriber(modid = "realmsofreverie")
public final class QuestKillCreditEvents {

    /**
     * Vanilla's ticks-per-second, for converting the configured window from seconds to game ticks
     * to match what {@link CombatTracking} records.
     */
    private static final long TICKS_PER_SECOND = 20L;

    /**
     * The kill tasks of the quest file, collected once and dropped when the server stops.
     */
    private static volatile List<KillTask> cachedKillTasks;

    private QuestKillCreditEvents() {
        // Event-bus registered; never instantiated.
    }

    /**
     * Runs at the lowest priority, and each credit step is isolated so a failure in one neither
     * skips the other nor escapes the handler.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void creditContributorsOnDeath(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();
        // Only non-player deaths on the server are credited. A client-side level fails the
        // ServerLevel pattern and returns here.
        if (victim instanceof Player || !(victim.level() instanceof ServerLevel level)) {
            return;
        }
        // A window of zero or less turns the whole feature off, quest credit and XP alike.
        long windowTicks = creditWindowTicks();
        if (windowTicks <= 0L) {
            return; // Credit disabled.
        }
        final PlayerList players = level.getServer().getPlayerList();
        // Participants who have since logged off are dropped. If nobody who helped is still
        // online, there is nothing to do.
        final List<ServerPlayer> participants = onlinePlayers(players, participantIds(victim, level, windowTicks));
        if (participants.isEmpty()) {
            return;
        }
        // May be null: a non-player source, a FakePlayer or a self-kill leaves no killer. Both
        // credit steps must accept that.
        final ServerPlayer killer = killingPlayer(event.getSource(), victim);

        // Each step is guarded on its own, so a failing quest credit still lets the XP through.
        creditWithoutEscaping("quest team credit", () -> creditQuestTeams(participants, killer, victim));
        creditWithoutEscaping("participation xp", () -> ParticipationXp.awardKillXpToHelpers(participants, killer, victim));
    }

    /**
     * Forgets the collected kill tasks when the server stops, so a reload re-collects them.
     */
    @SubscribeEvent
    public static void clearKillTaskCacheOnServerStopped(ServerStoppedEvent event) {
        invalidateKillTaskCache();
    }

    /**
     * Drops the cached kill-task list.
     */
    static void invalidateKillTaskCache() {
        cachedKillTasks = null;
    }

    /**
     * Whom the kill counts for: every tracked participant when support counts toward credit,
     * otherwise only the players who dealt damage within the window.
     */
    private static Set<UUID> participantIds(LivingEntity victim, ServerLevel level, long windowTicks) {
        if (QuestCreditConfigs.KILL_CREDIT_INCLUDES_SUPPORT.get()) {
            return CombatTracking.participants(victim, windowTicks);
        }
        // This takes a game-time cutoff, not a duration. For example, a 600-tick window at game
        // time 10000 counts damage dealt since tick 9400.
        return CombatTracking.logOf(victim).contributorsSince(level.getGameTime() - windowTicks);
    }

    /**
     * Runs one credit step against a death, logging a failure instead of letting it escape the
     * event handler.
     */
    private static void creditWithoutEscaping(String mechanic, Runnable credit) {
        try {
            credit.run();
        } catch (RuntimeException failure) {
            RealmsOfReverie.LOGGER.error("Kill {} failed; other death handlers continue", mechanic, failure);
        }
    }

    private static void creditQuestTeams(List<ServerPlayer> participants, ServerPlayer killer, LivingEntity victim) {
        BaseQuestFile questFile = questFile();
        if (questFile == null) {
            return; // No quest file loaded; nothing to credit.
        }
        List<KillTask> killTasks = killTasks(questFile);
        if (killTasks.isEmpty()) {
            return; // No kill tasks anywhere; skip the per-team work.
        }
        // The killer's team is marked up front, so this handler never advances it. Only other
        // participants' teams are credited here.
        Set<UUID> alreadyCreditedTeams = new HashSet<>();
        if (killer != null) {
            questFile.getTeamData(killer).map(TeamData::getTeamId).ifPresent(alreadyCreditedTeams::add);
        }
        for (ServerPlayer participant : participants) {
            TeamData teamData = questFile.getTeamData(participant).orElse(null);
            // add() returns false for a team already in the set, so each team advances at most
            // once per kill however many of its members helped.
            if (teamData == null || !alreadyCreditedTeams.add(teamData.getTeamId())) {
                continue; // No team, or the team was already credited via the killer or another helper.
            }
            awardStartableKillTasks(teamData, killTasks, victim);
        }
    }

    private static void awardStartableKillTasks(TeamData teamData, List<KillTask> killTasks, LivingEntity victim) {
        for (KillTask killTask : killTasks) {
            // Completed tasks and tasks whose quest the team cannot start yet are skipped.
            if (teamData.getProgress(killTask) < killTask.getMaxProgress() && teamData.canStartTasks(killTask.getQuest())) {
                killTask.kill(teamData, victim);
            }
        }
    }

    private static List<ServerPlayer> onlinePlayers(PlayerList players, Set<UUID> participantIds) {
        List<ServerPlayer> online = new ArrayList<>(participantIds.size());
        for (UUID participantId : participantIds) {
            // Returns null for a player who is no longer online.
            ServerPlayer player = players.getPlayer(participantId);
            if (player != null) {
                online.add(player);
            }
        }
        return online;
    }

    private static ServerPlayer killingPlayer(DamageSource source, LivingEntity victim) {
        // Automated FakePlayers and a victim credited with its own death do not count as the
        // killer.
        if (source == null || !(source.getEntity() instanceof ServerPlayer player)
                || player instanceof FakePlayer
                || player == victim) {
            return null;
        }
        return player;
    }

    private static long creditWindowTicks() {
        // For example, a 30-second window becomes 600 ticks.
        return QuestCreditConfigs.KILL_CREDIT_WINDOW_SECONDS.get() * TICKS_PER_SECOND;
    }

    private static BaseQuestFile questFile() {
        // The server-side quest file.
        return FTBQuestsAPI.api().getQuestFile(false);
    }

    private static List<KillTask> killTasks(BaseQuestFile questFile) {
        // The volatile field is read once into a local, so a concurrent invalidate cannot null it
        // between the check and the return. Two racing callers may both collect, and the last
        // write wins.
        List<KillTask> killTasks = cachedKillTasks;
        if (killTasks == null) {
            killTasks = questFile.collect(KillTask.class);
            cachedKillTasks = killTasks;
        }
        return killTasks;
    }
}
