/*
 * Server-side glue that makes ParCool parkour spend Paraglider stamina. At server start it logs
 * ParCool settings that defeat this setup. Each player tick it copies Paraglider's stamina into
 * ParCool's Parkourability and stops sprinting while exhausted. ParCool's action start, tick and
 * finish events, plus landings that start a Breakfall, charge the action's ParCool cost to
 * Paraglider, delay recovery and feed parkour XP. Two fall handlers, at highest and lowest
 * priority, share a per-player map so the second can compare Breakfall's tick count across the
 * landing.
 */
package net.solnomex.realmsofreverie.feature.parkour;

import com.alrex.parcool.ParCool;
import com.alrex.parcool.api.action.Action;
import com.alrex.parcool.api.action.ContinuableAction;
import com.alrex.parcool.api.action.ParCoolActionEvent;
import com.alrex.parcool.api.action.StaminaConsumption;
import com.alrex.parcool.api.stamina.IReadableStamina;
import com.alrex.parcool.common.Parkourability;
import com.alrex.parcool.common.action.ParCoolActions;
import com.alrex.parcool.common.action.impl.ChargeJump;
import com.alrex.parcool.common.stamina.ReadonlyStamina;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.solnomex.realmsofreverie.RealmsOfReverie;
import net.solnomex.realmsofreverie.mixins.parcool.ChargeJumpAccessor;

import tictim.paraglider.api.movement.Movement;
import tictim.paraglider.api.stamina.Stamina;

@EventBusSubscriber(modid = "realmsofreverie")
public class ParagliderStaminaEvents {

    /**
     * Integer.MAX_VALUE / 65536 is 32767. Any action whose learning cost is below this is reported
     * as buyable with XP.
     */
    private static final int UNBUYABLE_LEARN_COST = Integer.MAX_VALUE / 65536;
    /**
     * This is the minimum recovery delay, in ticks, set after stamina is spent; 20 ticks is one
     * second at the normal tick rate.
     */
    private static final int STAMINA_RECOVERY_DELAY_TICKS = 20;
    /**
     * Weak keys let a player object be dropped without an explicit remove. Normally the
     * lowest-priority fall handler removes the entry within the same event.
     */
    private static final Map<ServerPlayer, Integer> BREAKFALL_TICKS_BEFORE_LANDING = new WeakHashMap<>();

    @SubscribeEvent
    public static void warnIfParkourIsMisconfigured(ServerStartedEvent event) {

        // The registration check runs only when the config names this type, since an unused type
        // needs no registration.
        if (!ParagliderStaminaType.isActive()) {
            RealmsOfReverie.LOGGER.warn(
                    "ParCool stamina_type is '{}', not '{}'; parkour will not use Paraglider stamina. "
                    + "Set it in config/parcool-server.toml (or a world's serverconfig/ override).",
                    ParCool.getConfig().server().staminaType.get(), ParagliderStaminaType.ID);
        } else if (!ParCool.getStaminaTypeRegistry().isRegistered(ParagliderStaminaType.ID)) {
            RealmsOfReverie.LOGGER.error(
                    "ParCool stamina_type is '{}' but it was never registered with ParCool; ParCool "
                    + "is silently using its own stamina.",
                    ParagliderStaminaType.ID);
        }

        if (!ParCool.getConfig().server().enableSkillTree.get()) {
            RealmsOfReverie.LOGGER.error(
                    "ParCool enable_skill_tree is false, which unlocks every parkour action for "
                    + "everyone and bypasses PMMO gating.");
        }

        // Collects the path of each action that needs learning and whose configured cost is under
        // 32767.
        List<String> actionsBuyableWithVanillaXp = ParCool.getActionRegistry().getRegisteredActions().values().stream()
                .filter(action -> action.option().needLearning())
                .filter(action -> ParCool.getConfig().server().get(action).learningCost().get() < UNBUYABLE_LEARN_COST)
                .map(action -> action.id().getPath()).toList();
        if (!actionsBuyableWithVanillaXp.isEmpty()) {
            RealmsOfReverie.LOGGER.warn(
                    "ParCool learn_cost is below {} for {}; players can buy these with vanilla XP in "
                    + "ParCool's skill tree, ahead of their PMMO level.",
                    UNBUYABLE_LEARN_COST, actionsBuyableWithVanillaXp);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void mirrorParagliderStaminaIntoServerParkourability(
            PlayerTickEvent.Post event) {
        // Runs at lowest priority so it acts after the tick's other handlers, and only on the
        // server while the type is active.
        if (!(event.getEntity() instanceof ServerPlayer player) || !ParagliderStaminaType.isActive()) {
            return;
        }

        Parkourability parkourability = Parkourability.get(player);
        Stamina stamina = Stamina.get(player);
        // Uses the same exhaustion rule as ParagliderStamina.isExhausted, so the mirrored copy
        // agrees with what ParCool reads locally.
        boolean exhausted = !ParagliderStaminaType.isExemptFromStaminaCost(player) && stamina.isDepleted();

        // Only copy when something actually changed.
        IReadableStamina mirrored = parkourability.getStamina();
        // Doubles are compared exactly, so any change at all, however small, sends an update.
        if (mirrored.isExhausted() != exhausted
                || mirrored.value() != stamina.stamina()
                || mirrored.max() != stamina.maxStamina()) {
            // Both boolean arguments get the same exhaustion flag.
            parkourability.updateStaminaInRemote(new ReadonlyStamina(
                    stamina.stamina(), stamina.maxStamina(), exhausted, exhausted));
        }

        // An exhausted player can't keep sprinting.
        if (exhausted && player.isSprinting()) {
            player.setSprinting(false);
        }
    }

    /**
     * Highest priority puts this ahead of the other handlers of the fall. receiveCanceled keeps it
     * running even for a cancelled fall, so it always pairs with the lowest-priority handler
     * below.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void rememberBreakfallBeforeLanding(LivingFallEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Remember Breakfall's tick count before the landing, so `chargeBreakfallStartedByThisLanding`
        // can tell whether this landing started one.
        BREAKFALL_TICKS_BEFORE_LANDING.put(player,
                Parkourability.get(player).get(ParCoolActions.BREAKFALL).getTickSinceStarted());
    }

    /**
     * Lowest priority makes this the last handler to see the fall. Removing the entry stops a
     * stale count from carrying over to the next landing.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void chargeBreakfallStartedByThisLanding(LivingFallEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Before 5 and after 0 charges a Breakfall start. Before 0, or no entry at all, charges
        // nothing, because a count that was already zero shows nothing about this landing.
        Integer ticksBeforeLanding = BREAKFALL_TICKS_BEFORE_LANDING.remove(player);
        Action breakfall = Parkourability.get(player).get(ParCoolActions.BREAKFALL);
        // A tick count that went from nonzero to zero across this landing means the landing started a Breakfall.
        if (ticksBeforeLanding != null && ticksBeforeLanding != 0
                && breakfall.getTickSinceStarted() == 0) {
            // The Breakfall is charged as a START, the same phase onParkourActionStart uses.
            chargeParagliderStamina(player, breakfall, StaminaConsumption.Type.START);
        }
    }

    @SubscribeEvent
    public static void onParkourActionStart(ParCoolActionEvent.Start.Post event) {
        // Charge here, after the action has started.
        if (event.getPlayer() instanceof ServerPlayer player) {
            // Charges the action's START cost once per start on the server.
            chargeParagliderStamina(player, event.getAction(), StaminaConsumption.Type.START);
        }
    }

    @SubscribeEvent
    public static void onParkourActionTick(ParCoolActionEvent.Tick.Post event) {
        // Charged every tick, but only while the continuable action is still running.
        if (event.getAction() instanceof ContinuableAction continuable && continuable.isDoing()
                && event.getPlayer() instanceof ServerPlayer player) {
            chargeParagliderStamina(player, continuable, StaminaConsumption.Type.WORKING);
        }
    }

    @SubscribeEvent
    public static void onParkourActionFinish(ParCoolActionEvent.Finish.Post event) {
        if (event.getPlayer() instanceof ServerPlayer player
                && parcoolChargesFinishCost(event.getAction())) {
            chargeParagliderStamina(player, event.getAction(), StaminaConsumption.Type.FINISH);
        }
    }

    /**
     * Any action other than ChargeJump is charged. A ChargeJump is charged only when its
     * jump-triggered property is true, and a null value counts as false.
     */
    private static boolean parcoolChargesFinishCost(Action action) {
        return !(action instanceof ChargeJump chargeJump)
                // Only charge charge-jumps that actually jump.
                || ((ChargeJumpAccessor) chargeJump).ror$getPropertyJumpTriggered().getOrDefaultIfNull(false);
    }

    /**
     * Returns early if the type is inactive, the player is exempt, the ParCool cost is zero or
     * less, or takeStamina returns zero or less. The value takeStamina returns, not the cost, is
     * what gets passed on as XP.
     */
    private static void chargeParagliderStamina(ServerPlayer player, Action action, StaminaConsumption.Type costPhase) {
        if (!ParagliderStaminaType.isActive() || ParagliderStaminaType.isExemptFromStaminaCost(player)) {
            return;
        }
        Parkourability parkourability = Parkourability.get(player);
        double cost = parkourability.getCost(action.getEntry(), costPhase);
        if (cost <= 0) {
            return;
        }
        double staminaSpent = Stamina.get(player).takeStamina(cost, false, false);
        if (staminaSpent <= 0) {
            return;
        }
        Movement movement = Movement.get(player);
        // This only raises the delay and never shortens a longer one: a delay of 35 stays 35,
        // while a delay of 5 becomes 20.
        if (movement.recoveryDelay() < STAMINA_RECOVERY_DELAY_TICKS) {
            movement.setRecoveryDelay(STAMINA_RECOVERY_DELAY_TICKS);
        }
        // Parkour XP accrues only for actions ParCool permits the player.
        if (parkourability.permit(action.getEntry())) {
            // The XP is based on the stamina actually taken, keyed by the action's entry.
            ParkourStaminaXp.accrue(player, action.getEntry(), staminaSpent);
        }
    }
}
