package net.solnomex.realmsofreverie.spells.harvest.peaceful_reverie;

import io.redspace.ironsspellbooks.api.spells.ICastData;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Per-cast tracker stored in {@link io.redspace.ironsspellbooks.api.magic.MagicData#getAdditionalCastData()}
 * for the duration of a single Peaceful Reverie cast. Records the caster's world position when the cast
 * begins so {@link PeacefulReverieSpell#onServerCastTick} can detect movement and abort the cast.
 */
public class PeacefulReverieCastData implements ICastData {
    /**
     * Stays null until captureStartPosition runs. While null, displacementSqr reports 0, so
     * movement never aborts the cast.
     */
    @Nullable
    private Vec3 lockedPosition;

    public void captureStartPosition(LivingEntity entity) {
        this.lockedPosition = entity.position();
    }

    public double displacementSqr(LivingEntity entity) {
        if (this.lockedPosition == null) return 0.0D;
        return this.lockedPosition.distanceToSqr(entity.position());
    }

    @Override
    public void reset() {
        // Once cleared, this instance measures no displacement until a position is captured again.
        this.lockedPosition = null;
    }
}
