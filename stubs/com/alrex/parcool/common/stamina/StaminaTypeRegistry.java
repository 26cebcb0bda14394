// Stand-in for ParCool's stamina type registry: only the members Realms of Reverie and ParCool's stand-in call.
package com.alrex.parcool.common.stamina;

import com.alrex.parcool.api.stamina.StaminaTypeEntry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** The stamina types registered with ParCool, by id. */
public final class StaminaTypeRegistry {
    private final Map<ResourceLocation, StaminaTypeEntry<?>> types = new LinkedHashMap<>();

    /** Adds the type; an id registered twice is refused. */
    public void register(StaminaTypeEntry<?> entry) {
        if (types.putIfAbsent(entry.id(), entry) != null) {
            throw new IllegalStateException("Stamina type " + entry.id() + " is already registered");
        }
    }

    public boolean isRegistered(ResourceLocation id) {
        return types.containsKey(id);
    }
}
