/*
 * Stores one block position locked in for a cast, kept as per-cast state that the spell system can
 * reset between casts.
 */
package net.solnomex.realmsofreverie.spells.harvest.verdant_cascade;

import io.redspace.ironsspellbooks.api.spells.ICastData;

import net.minecraft.core.BlockPos;

public class VerdantCascadeCastData implements ICastData {
    private BlockPos lockedTarget;

    public BlockPos getLockedTarget() {
        return lockedTarget;
    }

    public void setLockedTarget(BlockPos target) {
        this.lockedTarget = target;
    }

    /**
     * A null field means no target is locked, and reset returns the data to that state.
     */
    public boolean hasLockedTarget() {
        return lockedTarget != null;
    }

    @Override
    public void reset() {
        this.lockedTarget = null;
    }
}
