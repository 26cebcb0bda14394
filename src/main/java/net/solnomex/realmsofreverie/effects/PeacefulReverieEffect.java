package net.solnomex.realmsofreverie.effects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Peaceful Reverie: +1 luck per level while it lasts, and the bearer is held where the spell
 * locked it.
 */
public class PeacefulReverieEffect extends MobEffect {
    /**
     * Scaled by amplifier + 1 when applied, so spell levels 1 to 3 give +1 to +3 luck.
     */
    private static final double LUCK_PER_LEVEL = 1.0D;
    private static final PositionLocks LOCKS = new PositionLocks();

    public PeacefulReverieEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xF2A7C3);
        addAttributeModifier(Attributes.LUCK, ResourceLocation.fromNamespaceAndPath("realmsofreverie", "effect.peaceful_reverie"),
                LUCK_PER_LEVEL, AttributeModifier.Operation.ADD_VALUE);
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
