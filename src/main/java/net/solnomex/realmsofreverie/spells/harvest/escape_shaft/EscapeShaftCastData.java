/*
 * Records where the caster stood when capture is called and reports the squared distance moved
 * since then, so callers compare against MOVEMENT_THRESHOLD_SQR without taking a square root.
 */
package net.solnomex.realmsofreverie.spells.harvest.escape_shaft;

import io.redspace.ironsspellbooks.api.spells.ICastData;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class EscapeShaftCastData implements ICastData {
    /**
     * A squared limit of 0.25 equals a move of 0.5 blocks.
     */
    public static final double MOVEMENT_THRESHOLD_SQR = 0.25D;
    private Vec3 lockedPosition;

    public void captureStartPosition(LivingEntity caster) {
        this.lockedPosition = caster.position();
    }

    public double displacementSqr(LivingEntity caster) {
        // Before any capture, or after reset, this reports no movement.
        if (lockedPosition == null) return 0.0D;
        return lockedPosition.distanceToSqr(caster.position());
    }

    @Override
    public void reset() {
        this.lockedPosition = null;
    }
}
