/*
 * Queues two player abilities on a deferred register keyed by
 * AbilityRegistry.ABILITY_REGISTRY_KEY, and register attaches it to the mod event bus. The
 * register is private, so other code reaches these abilities only through the two public holders.
 */
package net.solnomex.realmsofreverie.registry;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.solnomex.player_abilities.api.Ability;
import net.solnomex.player_abilities.api.AbilityRegistry;
import net.solnomex.realmsofreverie.abilities.SkyborneAbility;
import net.solnomex.realmsofreverie.abilities.SoulSpaceAbility;

public final class PlayerAbilityRegistry {
    private static final DeferredRegister<Ability> ABILITIES = DeferredRegister.create(AbilityRegistry.ABILITY_REGISTRY_KEY, "realmsofreverie");

    public static final DeferredHolder<Ability, SkyborneAbility> SKYBORNE =
            ABILITIES.register("skyborne", SkyborneAbility::new);

    public static final DeferredHolder<Ability, SoulSpaceAbility> SOUL_SPACE =
            ABILITIES.register("soul_space", SoulSpaceAbility::new);

    private PlayerAbilityRegistry() {}

    /**
     * Calling this initialises the class first, so both holders are queued before the register is
     * attached.
     */
    public static void register(IEventBus modEventBus) {
        ABILITIES.register(modEventBus);
    }
}
