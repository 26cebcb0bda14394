package net.solnomex.realmsofreverie.effects;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Restful Meditation: the bearer's mana regenerates 50% faster per level while it lasts, and the
 * bearer is held where the spell locked it.
 */
public class RestfulMeditationEffect extends MobEffect {
    /**
     * Scaled by amplifier + 1 when applied, so spell levels 1 to 3 give +50% to +150% of the base
     * regeneration.
     */
    public static final double MANA_REGEN_PER_LEVEL = 0.5D;
    private static final PositionLocks LOCKS = new PositionLocks();

    public RestfulMeditationEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x7FB3D5);
        addAttributeModifier(AttributeRegistry.MANA_REGEN, ResourceLocation.fromNamespaceAndPath("realmsofreverie", "effect.restful_meditation"),
                MANA_REGEN_PER_LEVEL, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    }

    /** Holds the entity where it stands now while it bears the effect. */
    public static void lockPositionFor(LivingEntity entity) {
        LOCKS.lock(entity);
    }

    public static void clearLockFor(LivingEntity entity) {
        LOCKS.clear(entity);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        LOCKS.holdInPlace(entity);
        return true;
    }
}
