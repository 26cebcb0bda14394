// Stand-in for Minecraft's LivingEntity: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;

/** An entity that lives: players and mobs, with the attributes of their type. */
public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();

    protected LivingEntity(EntityType<?> type, Level level, UUID uuid) {
        super(level, uuid);
        DefaultAttributes.getSupplier(type).forEach(attribute -> attributes.put(attribute, new AttributeInstance(attribute)));
    }

    /** The entity's instance of the attribute; null when its type has none. */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    /** The attribute's value; throws when the entity's type has no such attribute, as the game does. */
    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute.value().getDescriptionId());
        }
        return instance.getValue();
    }
}
