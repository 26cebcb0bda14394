/*
 * Checks that players who hurt a mob before another player kills it get its death XP as helpers,
 * on top of PMMO's own payouts. start builds a world whose data pack makes a cow worth 30 combat
 * XP on death, with combat level 2 required to kill it. The quest-credit config is written from a
 * string. fighter gives a joining player 200 XP, which is level 2; fight has each helper deal 1
 * damage before the finishing blow. The @AfterAll start leaves a plain world for later classes.
 */
package net.solnomex.realmsofreverie.feature.questcredit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.mojang.authlib.GameProfile;

import harmonised.pmmo.core.Core;
import harmonised.pmmo.features.party.PartyUtils;
import harmonised.pmmo.storage.Experience;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.neoforged.fml.LogicalSide;
import net.neoforged.neoforge.common.util.FakePlayer;
import standin.StandInGame;
import standin.TestWorld;

/** Project MMO kill XP for helpers: a cow pays 30 combat XP on death and needs combat level 2 to kill (200 XP). */
class ParticipationXpTest {
    /**
     * Set by start and used by fighter and fight, so start must run first in each test.
     */
    private StandInGame game;

    @AfterAll
    static void startAPlainWorld() {
        StandInGame.load().startServer(TestWorld.newWorld());
    }

    /** A new world whose data pack gives cows their XP and requirement, with {@code config} as the quest-credit file. */
    private ServerPlayer start(String config) {
        Path world = TestWorld.worldWithDatapack("minecraft/pmmo/entities/cow.json",
                "{\"xp_values\": {\"DEATH\": {\"combat\": 30}}, \"requirements\": {\"KILL\": {\"combat\": 2}}}");
        // An empty config string leaves every quest-credit setting at its default.
        TestWorld.write(world.resolve("serverconfig").resolve(QuestCreditConfigs.FILE_NAME), config);
        game = StandInGame.load();
        game.startServer(world);
        return game.player();
    }

    /** A player who joins with combat level 2, enough to kill a cow. */
    private ServerPlayer fighter(String name) {
        ServerPlayer player = game.joinPlayer(name);
        Core.get(LogicalSide.SERVER).awardXP(List.of(player), Map.of("combat", 200L));
        return player;
    }

    /** The helpers hit a new cow, then {@code finisher} kills it. */
    private void fight(DamageSource finisher, ServerPlayer... helpers) {
        Cow victim = new Cow(EntityType.COW, game.level());
        for (ServerPlayer helper : helpers) {
            // 1 damage leaves a cow alive, so only the finisher's 100 kills it.
            victim.hurt(game.level().damageSources().playerAttack(helper), 1F);
        }
        victim.hurt(finisher, 100F);
    }

    private static long combatXp(ServerPlayer player) {
        Experience combat = Core.get(LogicalSide.SERVER).experience(player).get("combat");
        // Total XP is level times XP per level plus progress, so 200 XP with no other gains reads
        // as 200.
        return combat == null ? 0L : combat.getLevel().getLevel() * combat.getLevel().getXpToNext() + combat.getXp();
    }

    @Test
    void helpersGetTheDeathXpOnceWhilePmmoPaysTheKillerAndTheirPartyInRange() {
        start("");
        ServerPlayer a = fighter("A");
        ServerPlayer party = fighter("Party");
        ServerPlayer farParty = fighter("FarParty");
        ServerPlayer b = fighter("B");
        ServerPlayer novice = game.joinPlayer("Novice");
        ServerPlayer dead = fighter("Dead");
        PartyUtils.joinParty(party, a);
        PartyUtils.joinParty(farParty, a);
        // 100 blocks away, out of PMMO's party range, but still a helper.
        farParty.setPos(100, 0, 0);
        Cow victim = new Cow(EntityType.COW, game.level());
        for (ServerPlayer helper : List.of(party, farParty, b, novice, dead)) {
            victim.hurt(game.level().damageSources().playerAttack(helper), 1F);
        }
        // Dead before the kill, so no helper credit is paid to this player.
        dead.hurt(game.level().damageSources().generic(), 100F);
        victim.hurt(game.level().damageSources().playerAttack(a), 100F);

        // The killer and each qualifying helper get 200 + 30 once, the party member who also
        // helped included. The novice lacks the kill requirement and gets nothing, and the dead
        // helper stays at 200.
        assertEquals(List.of(230L, 230L, 230L, 230L, 0L, 200L),
                List.of(combatXp(a), combatXp(party), combatXp(farParty), combatXp(b), combatXp(novice), combatXp(dead)));
    }

    @Test
    void noHelperIsPaidWhenSharingIsOffOrNoPlayerOrAMachineLandedTheKill() {
        // Turning sharing off, or setting the credit window to 0, each leaves helper b at 200
        // while the killer still gets 230.
        for (String config : List.of("shareKillXp = false\n", "killCreditWindowSeconds = 0\n")) {
            start(config);
            ServerPlayer a = fighter("A");
            ServerPlayer b = fighter("B");
            fight(game.level().damageSources().playerAttack(a), b);
            assertEquals(List.of(230L, 200L), List.of(combatXp(a), combatXp(b)), config);
        }
        start("");
        ServerPlayer b = fighter("B");
        FakePlayer machine = new FakePlayer(game.level(), new GameProfile(UUID.randomUUID(), "Machine"));
        String log = TestWorld.logOf(() -> {
            fight(game.level().damageSources().generic(), b);
            fight(game.level().damageSources().playerAttack(machine), b);
        });
        assertEquals(200L, combatXp(b));
        // A generic finisher and a fake player's kill both pay b nothing, and neither logs a
        // failure.
        assertFalse(log.contains("failed"), log);
    }
}
