package net.solnomex.realmsofreverie.utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Vec3i;

/**
 * Block offsets of shapes around a centre, computed once per radius.
 */
public final class SphereOffsets {
    private static final Map<Integer, List<Vec3i>> DOMES = new ConcurrentHashMap<>();

    private SphereOffsets() {
    }

    /**
     * The upper half of the ball of the radius, centre layer included (dx² + dy² + dz² ≤ r²,
     * dy ≥ 0), nearest the centre first. The list is shared and can't be changed.
     */
    public static List<Vec3i> sortedDomeOffsetsForRadius(int radius) {
        return DOMES.computeIfAbsent(radius, SphereOffsets::domeOffsets);
    }

    private static List<Vec3i> domeOffsets(int radius) {
        List<Vec3i> offsets = new ArrayList<>();
        int radiusSqr = radius * radius;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = 0; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (dx * dx + dy * dy + dz * dz <= radiusSqr) {
                        offsets.add(new Vec3i(dx, dy, dz));
                    }
                }
            }
        }
        offsets.sort(Comparator.comparingInt(offset -> offset.getX() * offset.getX() + offset.getY() * offset.getY() + offset.getZ() * offset.getZ()));
        return List.copyOf(offsets);
    }
}
