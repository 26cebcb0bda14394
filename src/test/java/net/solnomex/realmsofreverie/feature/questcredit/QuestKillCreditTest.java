/*
 * Checks that killing a mob gives FTB Quests kill-task progress to every team that fought it, not
 * only to the killer. Each test calls start, which boots a new world with an optional quest-credit
 * config and adds a quest whose task wants five cows. Because start overwrites game, quests and
 * cows, every helper reads the world started last. Players damage cows through hit and fight, and
 * progress reads each player's team progress to check who was credited. The class checks the
 * config window, support and summon credit, team deduplication and when the task list is collected
 * again.
 */
package net.solnomex.realmsofreverie.feature.questcredit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;

import dev.ftb.mods.ftbquests.api.FTBQuestsAPI;
import dev.ftb.mods.ftbquests.quest.BaseQuestFile;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.task.KillTask;

import io.redspace.ironsspellbooks.api.events.SetSummonOwnerEvent;
import io.redspace.ironsspellbooks.api.events.SpellHealEvent;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Wolf;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayer;
import standin.StandInGame;
import standin.TestWorld;

/** FTB Quests kill credit for everyone in a fight: A is the console's player, the others join as asked. */
class QuestKillCreditTest {
    /**
     * The server, quest file and cow task of the current world, all replaced by each start call.
     */
    private StandInGame game;
    private BaseQuestFile quests;
    /** The book's first quest: kill five cows. */
    private KillTask cows;

    /**
     * Runs once after all tests and starts a server on a new world without writing a quest-credit
     * file.
     */
    @AfterAll
    static void startAPlainWorld() {
        StandInGame.load().startServer(TestWorld.newWorld());
    }

    /** A new world with {@code config} as its quest-credit file (none when null) and a book asking for five cows. */
    private ServerPlayer start(String config) {
        Path world = TestWorld.newWorld();
        // The file is written before startServer, so the server starts with these values. With
        // null no file exists and the defaults apply, which the first test asserts as 20, true,
        // true.
        if (config != null) {
            TestWorld.write(world.resolve("serverconfig").resolve(QuestCreditConfigs.FILE_NAME), config);
        }
        game = StandInGame.load();
        game.startServer(world);
        // Fetched after the server starts, so it is this world's quest file.
        quests = FTBQuestsAPI.api().getQuestFile(false);
        // Each credited cow kill adds one, so a test that reads 1 means exactly one credit.
        cows = quests.addQuest().addKillTask(EntityType.COW, 5);
        return game.player();
    }

    private Cow cow() {
        return new Cow(EntityType.COW, game.level());
    }

    /**
     * One point of player-attack damage marks the player as a participant but leaves the cow
     * alive.
     */
    private static void hit(ServerPlayer player, LivingEntity victim) {
        victim.hurt(player.level().damageSources().playerAttack(player), 1F);
    }

    /** The helpers hit a new cow, then the killer finishes it. */
    private void fight(ServerPlayer killer, ServerPlayer... helpers) {
        Cow victim = cow();
        for (ServerPlayer helper : helpers) {
            hit(helper, victim);
        }
        victim.hurt(game.level().damageSources().playerAttack(killer), 100F);
    }

    private long progress(ServerPlayer player, KillTask task) {
        // orElseThrow fails the test outright if the player has no team data.
        return quests.getTeamData(player).orElseThrow().getProgress(task);
    }

    @Test
    void theFileHoldsItsDefaultsAndTheWorldsValuesAreWhatTheHandlerUses() {
        start(null);
        assertEquals(List.of(20, true, true), List.of(QuestCreditConfigs.KILL_CREDIT_WINDOW_SECONDS.get(),
                QuestCreditConfigs.KILL_CREDIT_INCLUDES_SUPPORT.get(), QuestCreditConfigs.SHARE_KILL_XP.get()));

        // A window of 2 seconds is 40 ticks.
        ServerPlayer a = start("killCreditWindowSeconds = 2\n");
        ServerPlayer b = game.joinPlayer("B");
        Cow early = cow();
        Cow onTheEdge = cow();
        hit(b, early);
        game.tick(1);
        hit(b, onTheEdge);
        game.tick(40);
        hit(a, early);
        hit(a, onTheEdge);
        // Generic damage has no player killer, so FTB gives no killer credit. A's 2 comes only
        // from A's own hits, which are zero ticks old at both deaths.
        early.hurt(game.level().damageSources().generic(), 100F);
        onTheEdge.hurt(game.level().damageSources().generic(), 100F);
        // 41 ticks is past the two seconds; 40 is inside them.
        assertEquals(List.of(1L, 2L), List.of(progress(b, cows), progress(a, cows)));
    }

    @Test
    void theAttachmentsAreRegisteredSoAnEntityKeepsItsContributorsAndSummonOwner() {
        ServerPlayer a = start(null);
        Cow cow = cow();
        // A hit recorded at time 5 is returned by contributorsSince(5), so a record made exactly
        // at the bound still counts.
        cow.getData(QuestCreditAttachments.KILL_CONTRIBUTORS).record(a.getUUID(), 5);
        cow.setData(QuestCreditAttachments.SUMMON_OWNER, Optional.of(a.getUUID()));
        assertEquals(List.of(Set.of(a.getUUID()), Optional.of(a.getUUID())), List.of(
                cow.getData(QuestCreditAttachments.KILL_CONTRIBUTORS).contributorsSince(5),
                cow.getData(QuestCreditAttachments.SUMMON_OWNER)));
    }

    @Test
    void aWindowOfZeroLeavesOnlyFtbsOwnCreditToTheKiller() {
        ServerPlayer a = start("killCreditWindowSeconds = 0\n");
        ServerPlayer b = game.joinPlayer("B");
        // A is the killer and gets FTB's own credit. B hits in the same tick, but a zero window
        // credits nobody beside the killer.
        fight(a, b);
        // A cow that B hits and a generic source kills gives no one credit when the window is
        // zero.
        Cow burnt = cow();
        hit(b, burnt);
        burnt.hurt(game.level().damageSources().generic(), 100F);
        assertEquals(List.of(1L, 0L), List.of(progress(a, cows), progress(b, cows)));
    }

    @Test
    void everyTeamThatFoughtIsCreditedOnceBesideTheKillersOwnCredit() {
        ServerPlayer a = start(null);
        ServerPlayer b = game.joinPlayer("B");
        ServerPlayer c = game.joinPlayer("C");
        ServerPlayer e = game.joinPlayer("E");
        ServerPlayer gone = game.joinPlayer("Gone");
        // A and C form one team, and B and E another.
        quests.joinTeam(c, a);
        quests.joinTeam(e, b);
        Quest cowQuest = cows.getQuest();
        KillTask done = quests.addQuest().addKillTask(EntityType.COW, 1);
        // B's team has already finished the one-cow task, and the assertions expect it to stay at
        // 1 rather than pass it.
        quests.getTeamData(b).orElseThrow().setProgress(done, 1);
        // This quest is added with cowQuest passed in. Its task is expected to stay at zero for
        // both teams after the kill.
        KillTask locked = quests.addQuest(cowQuest).addKillTask(EntityType.COW, 5);

        Cow victim = cow();
        for (ServerPlayer helper : List.of(b, c, e, gone)) {
            hit(helper, victim);
        }
        // Gone hits the cow and then leaves before the kill.
        game.leavePlayer(gone);
        victim.hurt(game.level().damageSources().playerAttack(a), 100F);

        // C is in the killer's team, E in B's: each team once; a helper who left gets nothing.
        assertEquals(List.of(1L, 1L, 0L), List.of(progress(a, cows), progress(b, cows), progress(gone, cows)));
        // A's team gets 1, not 2, even though both A and C took part.
        assertEquals(List.of(1L, 0L, 0L), List.of(progress(b, done), progress(b, locked), progress(a, locked)));
    }

    @Test
    void withoutAPlayerKillerEveryParticipantsTeamIsCredited() {
        ServerPlayer a = start(null);
        ServerPlayer b = game.joinPlayer("B");
        // A FakePlayer killer is expected to count like no player killer: A and B each gain
        // exactly one per cow.
        FakePlayer machine = new FakePlayer(game.level(), new GameProfile(UUID.randomUUID(), "Machine"));
        // The four finishers are a generic source, another cow, the fake player and the victim
        // itself. All four credit both fighters, so each ends at 4.
        List<Function<Cow, DamageSource>> finishers = List.of(
                victim -> game.level().damageSources().generic(),
                victim -> game.level().damageSources().mobAttack(cow()),
                victim -> game.level().damageSources().playerAttack(machine),
                victim -> game.level().damageSources().mobAttack(victim));
        for (Function<Cow, DamageSource> finisher : finishers) {
            Cow victim = cow();
            hit(a, victim);
            hit(b, victim);
            victim.hurt(finisher.apply(victim), 100F);
        }
        assertEquals(List.of(4L, 4L), List.of(progress(a, cows), progress(b, cows)));
    }

    @Test
    void aPlayerWhoSpellHealedAFighterIsCreditedUnlessOnlyDamagersCount() {
        // Each pass calls start, so the two settings run in separate new worlds.
        for (boolean support : new boolean[] {true, false}) {
            ServerPlayer a = start("killCreditIncludesSupport = " + support + "\n");
            ServerPlayer d = game.joinPlayer("D");
            // D is the healer of A. D never hits the cow and is credited only through this heal.
            NeoForge.EVENT_BUS.post(new SpellHealEvent(d, a, 4F));
            // Twenty ticks, well inside the default 20-second window.
            game.tick(20);
            fight(a);
            assertEquals(support ? 1L : 0L, progress(d, cows), "support counts: " + support);
        }
    }

    @Test
    void aSummonsDamageCountsForTheOwnerIronsNamedAndAPetsForItsOwner() {
        ServerPlayer a = start(null);
        ServerPlayer b = game.joinPlayer("B");
        ServerPlayer d = game.joinPlayer("D");
        Cow summon = cow();
        // The event marks this cow as B's summon, and the tamed wolf belongs to D. Both mobs hit
        // the victim before A kills it, and the assertions expect B and D each to get one credit.
        NeoForge.EVENT_BUS.post(new SetSummonOwnerEvent(summon, b));
        Wolf pet = new Wolf(EntityType.WOLF, game.level());
        pet.tame(d);
        Cow victim = cow();
        victim.hurt(game.level().damageSources().mobAttack(summon), 1F);
        victim.hurt(game.level().damageSources().mobAttack(pet), 1F);
        victim.hurt(game.level().damageSources().playerAttack(a), 100F);
        assertEquals(List.of(1L, 1L), List.of(progress(b, cows), progress(d, cows)));
    }

    @Test
    void killTasksAreCollectedAtTheFirstKillAndAgainOnlyOnceFtbClearsItsCacheOrTheServerStops() {
        ServerPlayer a = start(null);
        ServerPlayer b = game.joinPlayer("B");
        // The first kill collects the kill tasks, and only cows exists yet.
        fight(a, b);
        KillTask added = quests.addQuest().addKillTask(EntityType.COW, 5);
        // The added task is not yet in the collected list, so only A, through FTB's own killer
        // credit, advances it.
        fight(a, b);
        assertEquals(List.of(1L, 0L), List.of(progress(a, added), progress(b, added)));
        // After a reload the list is collected again and B is credited on the added task.
        quests.reload();
        fight(a, b);
        assertEquals(1L, progress(b, added));

        // A new server start collects the tasks again for the new world's quest file.
        a = start(null);
        b = game.joinPlayer("B");
        fight(a, b);
        assertEquals(1L, progress(b, cows));
    }
}
