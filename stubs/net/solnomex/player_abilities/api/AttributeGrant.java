// Stand-in for the player_abilities library's AttributeGrant: only the members Realms of Reverie calls.
package net.solnomex.player_abilities.api;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/** A modifier a passive ability puts on an attribute. */
public record AttributeGrant(Holder<Attribute> attribute, double amount, AttributeModifier.Operation operation) {
}
