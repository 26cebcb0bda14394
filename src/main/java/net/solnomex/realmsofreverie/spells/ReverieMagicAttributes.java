package net.solnomex.realmsofreverie.spells;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The Harvest school's power and resistance attributes, added to players. Both are multipliers:
 * default 1.0, clamped to 0..1024.
 */
public final class ReverieMagicAttributes {
    private static final double MULTIPLIER_NO_CHANGE = 1.0;
    private static final double MULTIPLIER_MIN = 0.0;
    private static final double MULTIPLIER_MAX = 1024.0;

    /**
     * Must stay declared above the holders below, since static initializers run in textual order.
     */
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(BuiltInRegistries.ATTRIBUTE, "realmsofreverie");

    /** Multiplies the power of Harvest spells; ReverieSchools names it as the school's power. */
    public static final Holder<Attribute> HARVEST_SPELL_POWER = registerMultiplierAttribute("harvest_spell_power");
    public static final Holder<Attribute> HARVEST_MAGIC_RESIST = registerMultiplierAttribute("harvest_magic_resist");

    private ReverieMagicAttributes() {
    }

    public static void register(IEventBus modEventBus) {
        ATTRIBUTES.register(modEventBus);
        // The listener runs after registration, when both holders are bound.
        modEventBus.addListener(ReverieMagicAttributes::addToPlayerEntityType);
    }

    private static void addToPlayerEntityType(EntityAttributeModificationEvent event) {
        event.add(EntityType.PLAYER, HARVEST_SPELL_POWER);
        event.add(EntityType.PLAYER, HARVEST_MAGIC_RESIST);
    }

    /**
     * Scales a duration by the caster's harvest spell power, rounded to whole ticks: 900 ticks at
     * 1.5 power give 1350. A null caster (a tooltip with no one to read) or one without the
     * attribute keeps the base ticks.
     */
    public static int scaledByHarvestPower(LivingEntity caster, int baseTicks) {
        AttributeInstance harvestPower = caster == null ? null : caster.getAttribute(HARVEST_SPELL_POWER);
        if (harvestPower == null) {
            return baseTicks;
        }
        return (int) Math.round(baseTicks * harvestPower.getValue());
    }

    private static Holder<Attribute> registerMultiplierAttribute(String name) {
        // Syncable, so clients see the same value as the server.
        return ATTRIBUTES.register(name, () -> new RangedAttribute("attribute.name.realmsofreverie." + name,
                MULTIPLIER_NO_CHANGE, MULTIPLIER_MIN, MULTIPLIER_MAX).setSyncable(true));
    }
}
