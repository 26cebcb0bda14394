package net.solnomex.realmsofreverie.effects;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Where the bearers of a position-locking effect are held, by entity UUID. Each effect keeps its
 * own, so clearing one lock leaves the other effect's alone.
 */
final class PositionLocks {
    private final Map<UUID, Vec3> lockedPositions = new ConcurrentHashMap<>();

    /** Holds the entity where it stands now, replacing any earlier lock. */
    void lock(LivingEntity entity) {
        lockedPositions.put(entity.getUUID(), entity.position());
    }

    void clear(LivingEntity entity) {
        lockedPositions.remove(entity.getUUID());
    }

    /** Puts a displaced entity back where it was locked; an entity without a lock moves freely. */
    void holdInPlace(LivingEntity entity) {
        Vec3 locked = lockedPositions.get(entity.getUUID());
        if (locked != null && locked.distanceToSqr(entity.position()) > 0.0D) {
            entity.teleportTo(locked.x, locked.y, locked.z);
        }
    }
}
