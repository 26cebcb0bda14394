// Stand-in for the player_abilities library's AbilityRegistry: only the members Realms of Reverie calls.
package net.solnomex.player_abilities.api;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The registry of abilities, which mods add theirs to. */
public final class AbilityRegistry {
    public static final ResourceKey<Registry<Ability>> ABILITY_REGISTRY_KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("player_abilities", "abilities"));
    public static final Registry<Ability> ABILITIES = BuiltInRegistries.registerSimple(ABILITY_REGISTRY_KEY);

    private AbilityRegistry() {
    }
}
