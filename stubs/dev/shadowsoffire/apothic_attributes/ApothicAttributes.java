// Stand-in for Apothic Attributes: only the attribute Realms of Reverie grants by its id.
package dev.shadowsoffire.apothic_attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/** The library's {@code elytra_flight} player attribute, 0 to 1: above 0 the player may fly as with an elytra. */
@EventBusSubscriber(modid = "apothic_attributes")
public final class ApothicAttributes {
    private static final ResourceLocation ELYTRA_FLIGHT_ID = ResourceLocation.fromNamespaceAndPath("apothic_attributes", "elytra_flight");
    private static final Attribute ELYTRA_FLIGHT_ATTRIBUTE = new RangedAttribute("attribute.name.apothic_attributes.elytra_flight", 0.0, 0.0, 1.0);

    private ApothicAttributes() {
    }

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        event.register(Registries.ATTRIBUTE, ELYTRA_FLIGHT_ID, () -> ELYTRA_FLIGHT_ATTRIBUTE);
    }

    @SubscribeEvent
    public static void addToPlayers(EntityAttributeModificationEvent event) {
        event.add(EntityType.PLAYER, Holder.direct(ELYTRA_FLIGHT_ATTRIBUTE));
    }
}
