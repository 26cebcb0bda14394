/*
 * Holds the destination fixed on the first server tick of a Canopy Leap cast, so the finished cast
 * can reuse it; null means nothing is locked, and reset clears it.
 */
package net.solnomex.realmsofreverie.spells.harvest.canopy_leap;

import io.redspace.ironsspellbooks.api.spells.ICastData;

import net.minecraft.world.phys.Vec3;

public class CanopyLeapCastData implements ICastData {
    private Vec3 lockedDestination;

    public Vec3 getLockedDestination() {
        return this.lockedDestination;
    }

    public void setLockedDestination(Vec3 destination) {
        this.lockedDestination = destination;
    }

    public boolean hasLockedDestination() {
        return this.lockedDestination != null;
    }

    @Override
    public void reset() {
        this.lockedDestination = null;
    }
}
