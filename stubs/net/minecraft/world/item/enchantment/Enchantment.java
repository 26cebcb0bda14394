// Stand-in for Minecraft's Enchantment: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.item.enchantment;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * An enchantment, known here by the effect components it carries (such as a curse's), read from
 * its data file's {@code "effects"} keys.
 */
public record Enchantment(Set<DataComponentType<?>> effects) {
    /** Reads the effects of an enchantment file; effect ids that are not registered are left out. */
    public static Enchantment fromJson(JsonObject json) {
        Set<DataComponentType<?>> effects = new HashSet<>();
        if (json.has("effects")) {
            json.getAsJsonObject("effects").keySet().forEach(id ->
                    BuiltInRegistries.ENCHANTMENT_EFFECT_COMPONENT_TYPE.getOptional(ResourceLocation.parse(id)).ifPresent(effects::add));
        }
        return new Enchantment(Set.copyOf(effects));
    }
}
