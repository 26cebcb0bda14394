package net.solnomex.realmsofreverie.effects;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Deep Sight, granted by the Deepsight spell. What it reveals is drawn on the client, so on the
 * server it is a plain effect; this class also holds the depth check the spell casts by.
 */
public class DeepSightEffect extends MobEffect {
    /**
     * Blocks of ground needed above the feet: the 20 the spell's tooltip shows.
     */
    public static final int REQUIRED_DEPTH = 20;

    public DeepSightEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x5B4A8A);
    }

    /**
     * Whether the entity is deep enough: the highest block of its column that is not air is at
     * least 20 blocks above its feet. Open sky or a shallow roof fails.
     */
    public static boolean isSufficientlyUnderground(Level level, LivingEntity entity) {
        BlockPos feet = entity.blockPosition();
        // WORLD_SURFACE is the height one above the column's highest block that is not air.
        int highestBlockY = level.getHeight(Heightmap.Types.WORLD_SURFACE, feet.getX(), feet.getZ()) - 1;
        return highestBlockY - feet.getY() >= REQUIRED_DEPTH;
    }
}
