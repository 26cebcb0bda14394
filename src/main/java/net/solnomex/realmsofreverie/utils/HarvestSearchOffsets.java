package net.solnomex.realmsofreverie.utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The (dx, dz) offsets right-click harvesting searches around the clicked plant for extra plants.
 */
public final class HarvestSearchOffsets {
    /**
     * harvest_amount's maximum (8) less the clicked plant, so the largest roll can be met along
     * one row.
     */
    private static final int REACH = 7;

    /**
     * Every {dx, dz} with |dx|, |dz| up to the reach but (0, 0), nearest first by dx² + dz²; ties
     * by dx, then dz, lowest first.
     */
    public static final List<int[]> BY_ASCENDING_DISTANCE = byAscendingDistance();

    private HarvestSearchOffsets() {}

    private static List<int[]> byAscendingDistance() {
        List<int[]> offsets = new ArrayList<>();
        for (int dx = -REACH; dx <= REACH; dx++) {
            for (int dz = -REACH; dz <= REACH; dz++) {
                if (dx != 0 || dz != 0) {
                    offsets.add(new int[]{dx, dz});
                }
            }
        }
        offsets.sort(Comparator.<int[]>comparingInt(offset -> offset[0] * offset[0] + offset[1] * offset[1])
                .thenComparingInt(offset -> offset[0])
                .thenComparingInt(offset -> offset[1]));
        return List.copyOf(offsets);
    }
}
