package net.solnomex.realmsofreverie.effects;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.phys.AABB;

/**
 * Finds the animals around an effect's bearer, for the auras that reach them.
 */
final class NearbyAnimals {
    private NearbyAnimals() {
    }

    /** Animals no further than {@code radius} blocks from the bearer, in a sphere. */
    static List<Animal> within(LivingEntity bearer, int radius) {
        // The box narrows the search; the distance check makes it a sphere.
        AABB box = AABB.ofSize(bearer.position(), radius * 2.0, radius * 2.0, radius * 2.0);
        return bearer.level().getEntitiesOfClass(Animal.class, box,
                animal -> animal.distanceToSqr(bearer) <= (double) radius * radius);
    }
}
