/*
 * Passive ability that grants a flat +1 to an elytra flight attribute at every level, as long as
 * that attribute is in the game's attribute registry.
 */
package net.solnomex.realmsofreverie.abilities;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.solnomex.player_abilities.api.AttributeGrant;
import net.solnomex.player_abilities.api.PassiveAbility;

public final class SkyborneAbility extends PassiveAbility {

    private static final ResourceLocation ELYTRA_FLIGHT_ATTRIBUTE_ID = ResourceLocation.fromNamespaceAndPath("apothic_attributes", "elytra_flight");
    private static final double ELYTRA_FLIGHT_ENABLED = 1.0D;

    @Override
    public List<AttributeGrant> getAttributeGrants(int currentLevel) {
        // Looks the attribute up by id on each call. If nothing is registered under that id, the
        // grant list is empty, so the ability simply does nothing. The level is ignored.
        return BuiltInRegistries.ATTRIBUTE
            .getHolder(ELYTRA_FLIGHT_ATTRIBUTE_ID)
            .map(elytraFlight -> List.of(new AttributeGrant(elytraFlight, ELYTRA_FLIGHT_ENABLED, AttributeModifier.Operation.ADD_VALUE)))
            .orElse(List.of());
    }
}
