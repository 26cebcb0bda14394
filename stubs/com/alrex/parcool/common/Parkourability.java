// Stand-in for ParCool's Parkourability: only the members Realms of Reverie and ParCool's stand-in call.
package com.alrex.parcool.common;

import com.alrex.parcool.ParCool;
import com.alrex.parcool.api.action.Action;
import com.alrex.parcool.api.action.ActionEntry;
import com.alrex.parcool.api.action.StaminaConsumption;
import com.alrex.parcool.api.stamina.IReadableStamina;
import com.alrex.parcool.common.action.ParCoolActions;
import com.alrex.parcool.common.action.impl.BreakFall;
import com.alrex.parcool.common.stamina.ReadonlyStamina;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * A player's parkour: an instance of each registered action, the actions learned, and the stamina
 * as the server last heard of it from the client. Its actions tick with the player, and a landing
 * starts a readied breakfall.
 */
@EventBusSubscriber(modid = "parcool")
public final class Parkourability {
    private static final Map<Player, Parkourability> BY_PLAYER = new WeakHashMap<>();
    private final Map<ActionEntry<?>, Action> actions = new LinkedHashMap<>();
    private final Set<ActionEntry<?>> learned = new HashSet<>();
    private IReadableStamina stamina = new ReadonlyStamina(0, 0, false, false);

    private Parkourability(Player player) {
        for (ActionEntry<?> entry : ParCool.getActionRegistry().getRegisteredActions().values()) {
            Action action = entry.factory().get();
            action.attach(player, entry);
            actions.put(entry, action);
        }
    }

    public static Parkourability get(Player player) {
        return BY_PLAYER.computeIfAbsent(player, Parkourability::new);
    }

    /** The player's instance of the action. */
    @SuppressWarnings("unchecked")
    public <T extends Action> T get(ActionEntry<T> entry) {
        return (T) actions.get(entry);
    }

    public Collection<Action> getActions() {
        return actions.values();
    }

    /** The action's stamina cost in the phase, from the server config. */
    public double getCost(ActionEntry<?> entry, StaminaConsumption.Type phase) {
        return ParCool.getConfig().server().get(entry).staminaCost(phase);
    }

    /** Whether the player may use the action: it needs no learning, the skill tree is off, or it was learned. */
    public boolean permit(ActionEntry<?> entry) {
        return !entry.option().needLearning() || !ParCool.getConfig().server().enableSkillTree.get() || learned.contains(entry);
    }

    /** Marks the action learned or not in the player's skill tree. */
    public void setLearned(ActionEntry<?> entry, boolean isLearned) {
        if (isLearned) {
            learned.add(entry);
        } else {
            learned.remove(entry);
        }
    }

    /** The player's stamina as the server knows it. */
    public IReadableStamina getStamina() {
        return stamina;
    }

    /** Replaces the server's view of the player's stamina, as the client's report does. */
    public void updateStaminaInRemote(IReadableStamina stamina) {
        this.stamina = stamina;
    }

    @SubscribeEvent
    public static void tickActions(PlayerTickEvent.Post event) {
        get(event.getEntity()).actions.values().forEach(Action::tick);
    }

    @SubscribeEvent
    public static void startReadiedBreakfall(LivingFallEvent event) {
        if (event.getEntity() instanceof Player player) {
            BreakFall breakfall = get(player).get(ParCoolActions.BREAKFALL);
            breakfall.land();
        }
    }
}
