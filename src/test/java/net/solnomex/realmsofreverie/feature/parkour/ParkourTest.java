/*
 * Exercises the parkour feature end to end. It covers the config values accrual uses, Paraglider's
 * stamina type and how it reads and mirrors the bar, warnings at server start, charging per action
 * phase, XP payouts, skill unlocks and dimension changes. Each case starts a fresh world through
 * ParkourWorlds, so the ParCool and parkour configs of one case never reach another. The @AfterAll
 * start leaves a plain world for later classes.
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
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrex.parcool.ParCool;
import com.alrex.parcool.api.stamina.AbstractLocalStamina;
import com.alrex.parcool.api.stamina.IReadableStamina;
import com.alrex.parcool.common.action.ParCoolActions;
import com.alrex.parcool.common.action.impl.ChargeJump;
import com.alrex.parcool.common.action.impl.FastSwim;

import harmonised.pmmo.core.Core;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.neoforged.fml.LogicalSide;
import standin.StandInGame;
import standin.TestWorld;
import tictim.paraglider.api.movement.Movement;
import tictim.paraglider.api.stamina.Stamina;

/** Parkour through the mod as the launcher loads it: each job in a world of its own configs. */
class ParkourTest {
    @AfterAll
    static void startAPlainWorld() {
        StandInGame.load().startServer(TestWorld.newWorld());
    }

    @Test
    void theWorldsParkourConfigSetsTheSkillAndRateAccrualUses() {
        start(parcool("parcool:default", false), null);
        // With no parkour config the defaults are acrobatics for land, swimming for water, and 20
        // XP per 100 stamina.
        assertEquals(List.of("acrobatics", "swimming", 20.0), List.of(ParkourConfigs.LAND_SKILL.get(),
                ParkourConfigs.WATER_SKILL.get(), ParkourConfigs.XP_PER_HUNDRED_STAMINA_SPENT.get()));

        ServerPlayer player = start(parcool(PARAGLIDER, false, "breakfall 32767 10 0 0"),
                "parcoolLandSkill = \"athletics\"\nxpPerHundredStaminaSpent = 50.0\n");
        StandInGame.load().tick(1);
        breakfall(player);
        StandInGame.load().tick(22);
        assertEquals(5, xp(player, "athletics"));
        assertEquals(0, xp(player, "acrobatics"));
    }

    @Test
    void paraglidersTypeIsRegisteredActiveWhenNamedAndReadsTheBar() {
        // Registration does not depend on the world's config; only being active does, as the next
        // lines show.
        assertTrue(ParCool.getStaminaTypeRegistry().isRegistered(ParagliderStaminaType.ID));
        start(parcool("parcool:default", true), null);
        assertFalse(ParagliderStaminaType.isActive());
        ServerPlayer player = startActive();
        assertTrue(ParagliderStaminaType.isActive());

        AbstractLocalStamina stamina = ParagliderStamina.createFor(player);
        Stamina.get(player).setStamina(300);
        stamina.setValue(5);
        stamina.consume(100);
        stamina.recover(100);
        // The stamina object reads Paraglider's bar directly, so setValue, consume and recover
        // leave its value at 300 of 1000.
        assertEquals(List.of(300.0, 1000.0, false), List.of(stamina.value(), stamina.max(), stamina.isExhausted()));
        Stamina.get(player).setStamina(0);
        assertTrue(stamina.isExhausted());
        player.setGameMode(GameType.CREATIVE);
        assertFalse(stamina.isExhausted());
        player.setGameMode(GameType.SPECTATOR);
        // An empty bar means exhausted, except in creative and spectator.
        assertFalse(stamina.isExhausted());
    }

    @Test
    void misconfigurationIsReportedAtServerStart() {
        String log = TestWorld.logOf(() -> start(parcool("parcool:default", false, "fast_swim 100 0 0 0", "breakfall 5 0 0 0"), null));
        assertTrue(log.contains("ParCool stamina_type is 'parcool:default'"), log);
        assertTrue(log.contains("ERROR realmsofreverie - ParCool enable_skill_tree is false"), log);
        // parcool() gives every other action a learn cost of 32767, so only the two actions set
        // below it are listed, in alphabetical order.
        assertTrue(log.contains("learn_cost is below 32767 for [breakfall, fast_swim]"), log);

        log = TestWorld.logOf(() -> start(parcool(PARAGLIDER, true), null));
        // A paraglider stamina type with the skill tree on produces no parkour warning at all.
        assertFalse(log.contains("realmsofreverie - ParCool"), log);
    }

    @Test
    void theServersParCoolStaminaMirrorsTheBarWhileActive() {
        ServerPlayer player = startActive();
        Stamina.get(player).setStamina(400);
        player.setSprinting(true);
        StandInGame.load().tick(1);
        IReadableStamina mirrored = parkour(player).getStamina();
        // After a tick the server's ParCool stamina mirrors the bar at 400 of 1000.
        assertEquals(List.of(400.0, 1000.0, false), List.of(mirrored.value(), mirrored.max(), mirrored.isExhausted()));
        assertTrue(player.isSprinting());
        Stamina.get(player).setStamina(0);
        StandInGame.load().tick(1);
        assertTrue(parkour(player).getStamina().isExhausted());
        // Once the bar reaches 0 the mirrored stamina is exhausted and sprinting is stopped on the
        // next tick.
        assertFalse(player.isSprinting());

        player = start(parcool("parcool:default", false), null);
        IReadableStamina before = parkour(player).getStamina();
        Stamina.get(player).setStamina(0);
        player.setSprinting(true);
        StandInGame.load().tick(1);
        // Under parcool:default the server's stamina object is left as it was and sprinting
        // continues.
        assertEquals(before, parkour(player).getStamina());
        assertTrue(player.isSprinting());
    }

    @Test
    void actionsAreChargedToParaglidersBarAsTheyStartWorkAndFinish() {
        ServerPlayer player = startActive("fast_swim 32767 10 2 0", "charge_jump 32767 0 0 30", "breakfall 32767 25 0 0");
        Stamina bar = Stamina.get(player);
        FastSwim swim = parkour(player).get(ParCoolActions.FAST_SWIM);
        swim.start();
        assertEquals(990, bar.stamina());
        // Starting costs 10 (1000 to 990) and raises the recovery delay to 20.
        assertEquals(20, Movement.get(player).recoveryDelay());
        Movement.get(player).setRecoveryDelay(50);
        StandInGame.load().tick(3);
        swim.finish();
        // Three working ticks at 2 each take 6 more (990 to 984); the longer delay of 50 set above
        // is not lowered.
        assertEquals(984, bar.stamina());
        assertEquals(50, Movement.get(player).recoveryDelay());

        ChargeJump jump = parkour(player).get(ParCoolActions.CHARGE_JUMP);
        jump.start();
        jump.finish();
        // A charge jump finished without jumping costs nothing.
        assertEquals(984, bar.stamina());
        jump.start();
        jump.jump();
        // The finish cost of 30 is charged when the jump happens: 984 - 30 = 954.
        assertEquals(954, bar.stamina());

        ParkourWorlds.land(player);
        // Landing without a readied breakfall charges nothing.
        assertEquals(954, bar.stamina());
        StandInGame.load().tick(1);
        breakfall(player);
        // A readied breakfall lands for its 25: 954 - 25 = 929.
        assertEquals(929, bar.stamina());
    }

    @Test
    void staminaSpentOnActionsIsPaidAsPmmoXpEvery22TicksAndAtLogout() {
        ServerPlayer player = startActive("fast_swim 32767 30 0 0", "breakfall 32767 12 0 0");
        parkour(player).get(ParCoolActions.FAST_SWIM).start();
        StandInGame.load().tick(1);
        breakfall(player);
        StandInGame.load().tick(22);
        assertEquals(6, xp(player, "swimming"));
        // At the default rate of 20 per 100, fast_swim's 30 pays 6 swimming, and breakfall's 12 is
        // 2.4, paying 2 acrobatics and keeping 0.4.
        assertEquals(2, xp(player, "acrobatics"));

        breakfall(player);
        StandInGame.load().stopServer();
        // The second breakfall adds 2.4 to the kept 0.4, giving 2.8; stopping the server pays 2,
        // for a total of 4.
        assertEquals(4, xp(player, "acrobatics"));
    }

    @Test
    void actionsUnlockWithinASecondOfReachingLevelOneInTheirSkill() {
        ServerPlayer player = start(parcool(PARAGLIDER, true), null);
        StandInGame.load().tick(20);
        // With the skill tree on, breakfall is locked at acrobatics level 0.
        assertFalse(parkour(player).permit(ParCoolActions.BREAKFALL));

        Core.get(LogicalSide.SERVER).awardXP(List.of(player), Map.of("acrobatics", 100L));
        // 100 XP is level 1; twenty ticks, one second, are enough for the unlock to apply.
        StandInGame.load().tick(20);
        assertTrue(parkour(player).permit(ParCoolActions.BREAKFALL));
        assertFalse(parkour(player).permit(ParCoolActions.FAST_SWIM));
        Core.get(LogicalSide.SERVER).awardXP(List.of(player), Map.of("swimming", 100L));
        StandInGame.load().tick(20);
        assertTrue(parkour(player).permit(ParCoolActions.FAST_SWIM));
    }

    @Test
    void aDimensionChangeFinishesAFastSwimThatDrainsStamina() {
        ServerPlayer player = startActive("fast_swim 32767 0 2 0");
        parkour(player).get(ParCoolActions.FAST_SWIM).start();
        player.changeDimension();
        // With a working cost of 2 the swim drains stamina, so the dimension change finishes it.
        assertFalse(parkour(player).get(ParCoolActions.FAST_SWIM).isDoing());

        player = startActive("fast_swim 32767 5 0 0");
        parkour(player).get(ParCoolActions.FAST_SWIM).start();
        player.changeDimension();
        // A swim with only a start cost is left running across the dimension change.
        assertTrue(parkour(player).get(ParCoolActions.FAST_SWIM).isDoing());
    }
}
