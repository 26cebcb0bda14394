// Stand-in for NeoForge's EntityAttributeModificationEvent: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.event.entity;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Fired once at load for mods to give existing entity types more attributes. */
public class EntityAttributeModificationEvent extends Event implements IModBusEvent {
    /** Gives the type the attribute, at its default value. */
    public void add(EntityType<?> type, Holder<Attribute> attribute) {
        if (!DefaultAttributes.getSupplier(type).contains(attribute)) {
            DefaultAttributes.getSupplier(type).add(attribute);
        }
    }
}
