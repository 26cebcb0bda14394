/*
 * Tests the rules for charging ParCool action stamina to Paraglider's bar and for paying that
 * stamina as PMMO XP. Each case starts a world through ParkourWorlds, with action costs given as
 * "path learn start working finish" and an optional parkour config. Spent stamina is converted at
 * xpPerHundredStaminaSpent, the land and water skills are paid apart, and each skill keeps its own
 * fractional remainder. Stopping the server also pays out.
 */
package net.solnomex.realmsofreverie.feature.parkour;

import static net.solnomex.realmsofreverie.feature.parkour.ParkourWorlds.PARAGLIDER;
import static net.solnomex.realmsofreverie.feature.parkour.ParkourWorlds.breakfall;
import static net.solnomex.realmsofreverie.feature.parkour.ParkourWorlds.parcool;
import static net.solnomex.realmsofreverie.feature.parkour.ParkourWorlds.parkour;
import static net.solnomex.realmsofreverie.feature.parkour.ParkourWorlds.start;
import static net.solnomex.realmsofreverie.feature.parkour.ParkourWorlds.startActive;
import static net.solnomex.realmsofreverie.feature.parkour.ParkourWorlds.xp;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alrex.parcool.common.action.ParCoolActions;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import standin.StandInGame;
import standin.TestWorld;
import tictim.paraglider.api.movement.Movement;
import tictim.paraglider.api.stamina.Stamina;

/** The rules stamina charging and parkour XP rest on. */
class ParkourRulesTest {
    @AfterAll
    static void startAPlainWorld() {
        StandInGame.load().startServer(TestWorld.newWorld());
    }

    @Test
    void eachSkillPaysItsWholeXpAndKeepsItsOwnFraction() {
        // Each round spends 9 stamina per skill at 30 XP per 100, which is 2.7 XP: round one pays
        // 2 and keeps 0.7, then round two adds 2.7 for 3.4, pays 3 and brings the total to 5.
        ServerPlayer player = start(parcool(PARAGLIDER, false, "fast_swim 32767 9 0 0", "breakfall 32767 9 0 0"),
                "xpPerHundredStaminaSpent = 30.0\n");
        for (int round = 0; round < 2; round++) {
            parkour(player).get(ParCoolActions.FAST_SWIM).start();
            parkour(player).get(ParCoolActions.FAST_SWIM).finish();
            StandInGame.load().tick(1);
            breakfall(player);
            // 22 ticks is the payout interval, so the XP is read after one payout.
            StandInGame.load().tick(22);
            assertEquals(round == 0 ? 2 : 5, xp(player, "swimming"));
            assertEquals(round == 0 ? 2 : 5, xp(player, "acrobatics"));
        }
    }

    @Test
    void nothingIsChargedWhenExemptFreeEmptyInactiveOrTheLandingStartedNoBreakfall() {
        ServerPlayer player = startActive("fast_swim 32767 10 0 0", "breakfall 32767 25 0 0");
        Stamina bar = Stamina.get(player);
        StandInGame.load().tick(1);
        breakfall(player);
        breakfall(player);
        // Only the first breakfall is charged, 1000 - 25 = 975; the second ready-and-land starts
        // no breakfall, so it costs nothing.
        assertEquals(975, bar.stamina());

        player.setGameMode(GameType.CREATIVE);
        parkour(player).get(ParCoolActions.FAST_SWIM).start();
        player.setGameMode(GameType.SPECTATOR);
        parkour(player).get(ParCoolActions.FAST_SWIM).start();
        player.setGameMode(GameType.SURVIVAL);
        // Creative and spectator players are exempt, and charge_jump was given no costs, so none
        // of these starts changes the bar.
        parkour(player).get(ParCoolActions.CHARGE_JUMP).start();
        assertEquals(975, bar.stamina());

        Movement.get(player).setRecoveryDelay(0);
        bar.setStamina(0);
        parkour(player).get(ParCoolActions.FAST_SWIM).start();
        // With the bar at 0 nothing is charged, so the recovery delay is not raised either.
        assertEquals(0, Movement.get(player).recoveryDelay());

        player = start(parcool("parcool:default", false, "fast_swim 32767 10 0 0"), null);
        parkour(player).get(ParCoolActions.FAST_SWIM).start();
        // Under parcool:default the Paraglider bar stays full and its recovery delay untouched.
        assertEquals(1000, Stamina.get(player).stamina());
        assertEquals(0, Movement.get(player).recoveryDelay());
    }

    @Test
    void noXpForARateOfZeroOrAnActionNotPermitted() {
        ServerPlayer player = start(parcool(PARAGLIDER, false, "fast_swim 32767 50 0 0"), "xpPerHundredStaminaSpent = 0.0\n");
        parkour(player).get(ParCoolActions.FAST_SWIM).start();
        // Stopping the server pays what is pending, so a rate of 0 shows up as no XP at all.
        StandInGame.load().stopServer();
        assertEquals(0, xp(player, "swimming"));

        player = start(parcool(PARAGLIDER, true, "fast_swim 32767 50 0 0"), null);
        parkour(player).get(ParCoolActions.FAST_SWIM).start();
        StandInGame.load().stopServer();
        // With the skill tree on and fast_swim unlearned, the start still takes 50 stamina but
        // pays no XP.
        assertEquals(950, Stamina.get(player).stamina());
        assertEquals(0, xp(player, "swimming"));
    }
}
