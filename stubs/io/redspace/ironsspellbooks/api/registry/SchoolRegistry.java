// Stand-in for Iron's Spells' SchoolRegistry: only the members Realms of Reverie calls.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.SchoolType;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The registry of schools of magic, made as the library loads; mods add their schools to it. */
public final class SchoolRegistry {
    public static final ResourceKey<Registry<SchoolType>> SCHOOL_REGISTRY_KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "schools"));

    static {
        BuiltInRegistries.registerSimple(SCHOOL_REGISTRY_KEY);
    }

    private SchoolRegistry() {
    }
}
