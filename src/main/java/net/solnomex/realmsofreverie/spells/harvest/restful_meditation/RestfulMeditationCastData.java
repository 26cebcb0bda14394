package net.solnomex.realmsofreverie.spells.harvest.restful_meditation;

import io.redspace.ironsspellbooks.api.spells.ICastData;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Tracks the caster's reference position for the movement tolerance check
 * used during the Restful Meditation channel.
 *
 * <p>The tolerance check uses displacement in any direction from this captured position.
 */
public class RestfulMeditationCastData implements ICastData {
    /** Position at the first onServerCastTick of this cast; null until then. */
    private Vec3 lockedPosition;

    /**
     * Overwrites any earlier position. The spell calls this only when it creates this data on its
     * first cast tick, so the reference is where the caster stood then.
     */
    public void captureStartPosition(LivingEntity entity) {
        this.lockedPosition = entity.position();
    }

    /** Squared displacement from the captured start position. Zero if no start captured yet. */
    public double displacementSqr(LivingEntity entity) {
        if (this.lockedPosition == null) return 0D;
        return this.lockedPosition.distanceToSqr(entity.position());
    }

    @Override
    public void reset() {
        // Until a new position is captured, displacementSqr reports zero, so the movement check
        // cannot fire.
        this.lockedPosition = null;
    }
}
