/*
 * Registers a forge quality attribute for players, ranging from 0 to 3 with a default of 0.
 * register hooks both the deferred attribute entry and the attachToPlayers listener to the mod
 * event bus. The attribute is marked syncable, so clients see its value.
 */
package net.solnomex.realmsofreverie.feature.smithing;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class SmithingAttributes {

    public static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(BuiltInRegistries.ATTRIBUTE, "realmsofreverie");

    private static final double FORGE_QUALITY_DEFAULT = 0;
    private static final double FORGE_QUALITY_MIN = 0;
    private static final double FORGE_QUALITY_MAX = 3;

    /**
     * Added to the player's smithing skill level to select the quality weights a forge blends
     * between.
     */
    public static final Holder<Attribute> FORGE_QUALITY = ATTRIBUTES.register("forge_quality",
            () -> new RangedAttribute("attribute.name.realmsofreverie.forge_quality",
                    FORGE_QUALITY_DEFAULT, FORGE_QUALITY_MIN, FORGE_QUALITY_MAX).setSyncable(true));

    private SmithingAttributes() {}

    public static void register(IEventBus modEventBus) {
        ATTRIBUTES.register(modEventBus);
        modEventBus.addListener(SmithingAttributes::attachToPlayers);
    }

    /**
     * Adding the attribute to EntityType.PLAYER gives every player an instance at its default of
     * 0, which modifiers can then raise; RangedAttribute clamps the total into 0 to 3.
     */
    private static void attachToPlayers(EntityAttributeModificationEvent event) {
        event.add(EntityType.PLAYER, FORGE_QUALITY);
    }
}
