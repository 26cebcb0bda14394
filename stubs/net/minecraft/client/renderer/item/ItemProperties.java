// Stand-in for Minecraft's ItemProperties: only the members Realms of Reverie and the launcher call.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** The model properties each item has (their values only steer drawing, so only the ids are kept). */
public final class ItemProperties {
    private static final Map<Item, Set<ResourceLocation>> PROPERTIES = new HashMap<>();

    private ItemProperties() {
    }

    public static void register(Item item, ResourceLocation property) {
        PROPERTIES.computeIfAbsent(item, unused -> new LinkedHashSet<>()).add(property);
    }

    /** The property ids registered for the item. */
    public static Set<ResourceLocation> of(Item item) {
        return PROPERTIES.getOrDefault(item, Set.of());
    }
}
