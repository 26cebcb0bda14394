// Stand-in for ParCool's action registry: only the members Realms of Reverie calls.
package com.alrex.parcool.common.action;

import com.alrex.parcool.api.action.ActionEntry;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** The actions registered with ParCool, by id, in registration order. */
public final class ActionRegistry {
    private final Map<ResourceLocation, ActionEntry<?>> actions = new LinkedHashMap<>();

    public ActionRegistry() {
        ParCoolActions.ALL.forEach(entry -> actions.put(entry.id(), entry));
    }

    public Map<ResourceLocation, ActionEntry<?>> getRegisteredActions() {
        return Collections.unmodifiableMap(actions);
    }
}
