// Stand-in for Iron's Spells' SchoolType: only the members Realms of Reverie calls.
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.Item;

/**
 * A school of magic. The stand-in keeps the attribute that powers the school's spells; its focus
 * tag, name, resistance, sound, damage type and switches are Iron's own business.
 */
public class SchoolType {
    private final Holder<Attribute> powerAttribute;

    public SchoolType(ResourceLocation id, TagKey<Item> focus, Component displayName, Holder<Attribute> powerAttribute,
                      Holder<Attribute> resistanceAttribute, Holder<SoundEvent> defaultCastSound,
                      ResourceKey<DamageType> damageType, boolean firstSwitch, boolean secondSwitch) {
        this.powerAttribute = powerAttribute;
    }

    /** What the school's power attribute multiplies a spell's power by for the entity: 1 for one without it. */
    public double getPowerFor(LivingEntity entity) {
        AttributeInstance power = entity == null ? null : entity.getAttribute(powerAttribute);
        return power == null ? 1.0 : power.getValue();
    }
}
