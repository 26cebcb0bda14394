package net.solnomex.realmsofreverie.entities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Escape Shaft's invisible lift: carries its rider straight up through the blocks until the
 * rider's feet clear the column's highest block, sets the rider down on it and goes.
 */
public class EscapeShaftRiseEntity extends Entity {
    private static final double RISE_PER_TICK = 0.5D;

    public EscapeShaftRiseEntity(EntityType<? extends EscapeShaftRiseEntity> type, Level level) {
        super(type, level);
        this.noPhysics = true;
        this.setNoGravity(true);
        this.setInvisible(true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) return;
        Entity rider = getFirstPassenger();
        if (rider == null) {
            discard();
            return;
        }
        // One above the column's highest non-air block.
        int surface = level().getHeight(Heightmap.Types.WORLD_SURFACE, rider.getBlockX(), rider.getBlockZ());
        if (rider.getY() >= surface) {
            rider.stopRiding();
            rider.teleportTo(rider.getX(), surface, rider.getZ());
            rider.resetFallDistance();
            discard();
            return;
        }
        setPos(getX(), getY() + RISE_PER_TICK, getZ());
        positionRider(rider);
    }
}
