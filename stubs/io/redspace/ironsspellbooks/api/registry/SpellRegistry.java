// Stand-in for Iron's Spells' SpellRegistry: only the members Realms of Reverie calls.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The registry of spells, made as the library loads; mods add their spells to it. */
public final class SpellRegistry {
    public static final ResourceKey<Registry<AbstractSpell>> SPELL_REGISTRY_KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "spells"));

    private static final Registry<AbstractSpell> SPELLS = BuiltInRegistries.registerSimple(SPELL_REGISTRY_KEY);

    private SpellRegistry() {
    }

    /** The spell registered under the id, or null. */
    public static AbstractSpell getSpell(ResourceLocation id) {
        return SPELLS.get(id);
    }
}
