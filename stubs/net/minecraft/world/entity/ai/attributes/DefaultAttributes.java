// Stand-in for Minecraft's DefaultAttributes: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;

/** Which attributes each entity type has; mods add theirs through the modification event at load. */
public final class DefaultAttributes {
    private static final Map<EntityType<?>, List<Holder<Attribute>>> ATTRIBUTES = new HashMap<>();

    private DefaultAttributes() {
    }

    public static List<Holder<Attribute>> getSupplier(EntityType<?> type) {
        return ATTRIBUTES.computeIfAbsent(type, unused -> new ArrayList<>());
    }
}
