package net.solnomex.realmsofreverie.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;

/**
 * Hunter's Mark: every second the bearer marks the animals around it, which glow for two
 * seconds, so the mark lasts as long as they stay in range.
 */
public class HunterEffect extends MobEffect {
    /**
     * Indexed by amplifier, so spell levels 1 to 3 scan 10, 15 and 20 blocks.
     */
    private static final int[] SCAN_RADIUS_BY_AMPLIFIER = {10, 15, 20};
    private static final int SCAN_INTERVAL_TICKS = 20;
    /**
     * Twice the scan interval, so a marked animal still in range never stops glowing.
     */
    private static final int GLOW_TICKS = 40;

    public HunterEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x8B5A2B);
    }

    /** The scan radius in blocks; amplifiers out of range read the nearest end of the table. */
    public static int scanRadiusForAmplifier(int amplifier) {
        return SCAN_RADIUS_BY_AMPLIFIER[Math.clamp(amplifier, 0, SCAN_RADIUS_BY_AMPLIFIER.length - 1)];
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return duration % SCAN_INTERVAL_TICKS == 0;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        if (!entity.level().isClientSide()) {
            for (Animal animal : NearbyAnimals.within(entity, scanRadiusForAmplifier(amplifier))) {
                animal.addEffect(new MobEffectInstance(MobEffects.GLOWING, GLOW_TICKS, 0, false, false, true));
            }
        }
        return true;
    }
}
