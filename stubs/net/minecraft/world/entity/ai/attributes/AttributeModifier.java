// Stand-in for Minecraft's AttributeModifier: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

/** A change to an attribute's value: added to the base, or multiplying the base or the total. */
public record AttributeModifier(ResourceLocation id, double amount, Operation operation) {
    /** How a modifier applies, in the order they are applied. */
    public enum Operation {
        ADD_VALUE,
        ADD_MULTIPLIED_BASE,
        ADD_MULTIPLIED_TOTAL
    }
}
