package net.solnomex.realmsofreverie.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;

/**
 * Shepherd's Aura. Every second the animals around the bearer get Regeneration I for two seconds
 * (the boon), and at amplifier 2 the bearer gets Speed I likewise (swift). Animals ignoring the
 * bearer (calm) is ShepherdsAuraEventHandlers' part.
 */
public class ShepherdsAuraEffect extends MobEffect {
    /**
     * Indexed by amplifier, so spell levels 1 to 3 reach 10, 15 and 20 blocks.
     */
    private static final int[] AURA_RADIUS_BY_AMPLIFIER = {10, 15, 20};
    private static final int PULSE_INTERVAL_TICKS = 20;
    /**
     * Twice the pulse interval, so the boons never lapse while the aura lasts.
     */
    private static final int BOON_TICKS = 40;
    private static final int SWIFT_AMPLIFIER = 2;

    public ShepherdsAuraEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x9ACD5A);
    }

    /** The aura's radius in blocks; amplifiers out of range read the nearest end of the table. */
    public static int auraRadiusForAmplifier(int amplifier) {
        return AURA_RADIUS_BY_AMPLIFIER[Math.clamp(amplifier, 0, AURA_RADIUS_BY_AMPLIFIER.length - 1)];
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return duration % PULSE_INTERVAL_TICKS == 0;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        if (!entity.level().isClientSide()) {
            for (Animal animal : NearbyAnimals.within(entity, auraRadiusForAmplifier(amplifier))) {
                animal.addEffect(new MobEffectInstance(MobEffects.REGENERATION, BOON_TICKS, 0, false, false, true));
            }
            if (amplifier >= SWIFT_AMPLIFIER) {
                entity.addEffect(new MobEffectInstance(MobEffects.SPEED, BOON_TICKS, 0, false, false, true));
            }
        }
        return true;
    }
}
