/*
 * A long-cast spell that can only begin when enough source water lies in a box under and ahead of
 * the caster. During the channel it cancels if the caster moves more than half a block or is hurt,
 * and it shows cherry-leaf particles. When the cast finishes, a ServerPlayer caster gets the
 * peaceful reverie effect (and invisibility at the top level) after
 * PeacefulReverieEffect.lockPositionFor runs. State moves in order from checkPreCastConditions,
 * which clears the old lock and cast data, to onServerCastTick, which creates a
 * PeacefulReverieCastData on the first tick and reads it on later ones, and then to onCast.
 */
package net.solnomex.realmsofreverie.spells.harvest.peaceful_reverie;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.solnomex.realmsofreverie.effects.PeacefulReverieEffect;
import net.solnomex.realmsofreverie.registry.EffectRegistry;
import net.solnomex.realmsofreverie.spells.ReverieSchools;
import net.solnomex.realmsofreverie.utils.SpellCastInterrupter;

public class PeacefulReverieSpell extends AbstractSpell {
    private static final ResourceLocation SPELL_ID =
            ResourceLocation.fromNamespaceAndPath("realmsofreverie", "peaceful_reverie");

    private static final int BASE_MANA_COST = 10;
    private static final int MANA_COST_PER_LEVEL = 0;
    private static final int BASE_SPELL_POWER = 1;
    private static final int SPELL_POWER_PER_LEVEL = 0;

    /**
     * 30 × 60 = 1800 seconds, a thirty-minute cooldown.
     */
    private static final double COOLDOWN_SECONDS = 30 * 60;

    /**
     * Higher levels channel for less time: 200, 160 and 100 ticks are 10, 8 and 5 seconds.
     */
    private static final int[] CAST_TIME_TICKS_BY_LEVEL = {200, 160, 100};
    /**
     * 6000, 8400 and 12000 ticks are 5, 7 and 10 minutes.
     */
    private static final int[] EFFECT_DURATION_TICKS_BY_LEVEL = {6000, 8400, 12000};

    /**
     * Derived from the cast-time table, so the duration table must be at least as long.
     */
    private static final int MAX_LEVEL = CAST_TIME_TICKS_BY_LEVEL.length;

    /*
     * Water scan box, computed at cast time relative to the caster's facing.
     *
     *   • Length:   8 blocks forward, starting at the caster's own column.
     *   • Right width: 4 blocks to the right of the caster's facing direction.
     *   • Left width:  3 blocks to the left of the caster's facing direction.
     *
     * Height: the 3 layers directly beneath the caster's feet (caster.y - 1 .. -3).
     *
     * Requirements (sources only):
     *   • Total count across the whole 8×8×3 volume ≥ WATER_TOTAL_REQUIRED
     *   • Count of water on the layer immediately below the caster's feet
     *     ≥ WATER_TOP_LAYER_REQUIRED
     */
    private static final int WATER_SCAN_FORWARD_LENGTH = 8;
    /**
     * Lateral steps run from -3 to +4 inclusive, which is 8 columns.
     */
    private static final int WATER_SCAN_LATERAL_HALF_WIDTH_LEFT = 3;
    /**
     * With 8 forward steps, each layer holds 8 × 8 = 64 blocks, or 192 over three layers.
     */
    private static final int WATER_SCAN_LATERAL_HALF_WIDTH_RIGHT = 4;
    private static final int WATER_SCAN_DEPTH_LAYERS = 3;
    /**
     * 30 of the 192 scanned blocks must be water sources.
     */
    private static final int WATER_TOTAL_REQUIRED = 30;
    /**
     * Counted only on the layer at feet Y minus 1.
     */
    private static final int WATER_TOP_LAYER_REQUIRED = 10;

    /** Ticks between bursts of channel particles. */
    private static final int CHANNEL_PARTICLE_TICK_INTERVAL = 10;
    /**
     * One particle per burst, placed at random within the horizontal spread.
     */
    private static final int CHANNEL_PARTICLE_COUNT = 1;
    private static final double CHANNEL_PARTICLE_HORIZONTAL_SPREAD = 1.5D;
    private static final double CHANNEL_PARTICLE_VERTICAL_OFFSET_ABOVE_HEAD = 0.5D;

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(ReverieSchools.HARVEST_RESOURCE)
            .setMaxLevel(MAX_LEVEL)
            .setCooldownSeconds(COOLDOWN_SECONDS)
            .setAllowCrafting(false)
            .build();

    public PeacefulReverieSpell() {
        this.baseManaCost = BASE_MANA_COST;
        this.manaCostPerLevel = MANA_COST_PER_LEVEL;
        this.baseSpellPower = BASE_SPELL_POWER;
        this.spellPowerPerLevel = SPELL_POWER_PER_LEVEL;
        // Level 1 value; the actual per-level channel time comes from getEffectiveCastTime.
        this.castTime = CAST_TIME_TICKS_BY_LEVEL[0];
    }

    @Override
    public ResourceLocation getSpellResource() {
        return SPELL_ID;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return this.defaultConfig;
    }

    @Override
    public CastType getCastType() {
        return CastType.LONG;
    }

    @Override
    public int getEffectiveCastTime(int spellLevel, @Nullable LivingEntity entity) {
        // Level 0 or lower maps to index 0, and levels above 3 map to index 2.
        return CAST_TIME_TICKS_BY_LEVEL[clampLevelIndex(spellLevel)];
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        return SpellAnimations.SELF_CAST_ANIMATION;
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.of(SoundEvents.AMETHYST_BLOCK_RESONATE);
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Integer division by 20 ticks per second: 6000 gives 300 seconds.
        int durationSeconds = effectDurationTicksForLevel(spellLevel) / 20;
        // Shown as the amplifier plus one, giving 1 to 3.
        int luckBonus = clampLevelIndex(spellLevel) + 1;
        return List.of(
                Component.translatable("ui.realmsofreverie.peaceful_reverie_duration", durationSeconds),
                Component.translatable("ui.realmsofreverie.peaceful_reverie_luck", luckBonus)
        );
    }

    @Override
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // Clear any position lock and cast data left over from a previous cast before starting.
        PeacefulReverieEffect.clearLockFor(entity);
        // Resetting here lets the first cast tick capture a new start position instead of
        // measuring from an earlier cast.
        playerMagicData.resetAdditionalCastData();

        // Returning false stops the cast from starting; only players receive the red action-bar
        // message.
        if (!scanWaterMeetsRequirement(level, entity)) {
            sendNoWaterMessage(entity);
            return false;
        }
        return true;
    }

    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // Client-side ticks do nothing; tracking and particles are server-only.
        if (!(level instanceof ServerLevel serverLevel)) return;

        // Track displacement from where the cast started; abort the cast if the caster
        // moves more than half a block.
        PeacefulReverieCastData castData;
        // On the first tick no cast data exists yet, so the current position becomes the anchor;
        // later ticks reuse it.
        if (playerMagicData.getAdditionalCastData() instanceof PeacefulReverieCastData existing) {
            castData = existing;
        } else {
            castData = new PeacefulReverieCastData();
            castData.captureStartPosition(entity);
            playerMagicData.setAdditionalCastData(castData);
        }
        // A squared distance of 0.25 equals 0.5 blocks and includes vertical movement. A drift of
        // 0.6 blocks gives 0.36 and cancels the cast.
        if (castData.displacementSqr(entity) > 0.25D) {
            SpellCastInterrupter.cancelCast(entity, playerMagicData);
            return;
        }

        // Abort the cast if the caster has been hurt.
        if (SpellCastInterrupter.cancelCastIfHurt(entity, playerMagicData)) {
            return;
        }

        // Cherry-leaf particles for visual feedback to nearby players.
        if (entity.tickCount % CHANNEL_PARTICLE_TICK_INTERVAL == 0) {
            spawnChannelParticles(serverLevel, entity);
        }
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Casters that are not players get no effects but still reach super.onCast.
        if(entity instanceof ServerPlayer) {
            int durationTicks = effectDurationTicksForLevel(spellLevel);
            int amplifier = clampLevelIndex(spellLevel);
            // The position lock is taken before the effect is applied.
            PeacefulReverieEffect.lockPositionFor(entity);
            entity.addEffect(new MobEffectInstance(
                    EffectRegistry.PEACEFUL_REVERIE_EFFECT,
                    durationTicks,
                    amplifier,
                    false,
                    false,
                    true
            ));

            // Also true for levels above MAX_LEVEL. Invisibility lasts as long as the reverie
            // effect, at amplifier 0.
            if (spellLevel >= MAX_LEVEL) {
                entity.addEffect(new MobEffectInstance(
                        MobEffects.INVISIBILITY,
                        durationTicks,
                        0,
                        false,
                        false,
                        true
                ));
            }
        }
        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }


    private static int clampLevelIndex(int spellLevel) {
        // Maps levels to zero-based table indices: 2 becomes 1, 5 is capped to 2, and 0 or
        // negative becomes 0.
        return Math.max(0, Math.min(spellLevel, MAX_LEVEL) - 1);
    }

    private static int effectDurationTicksForLevel(int spellLevel) {
        return EFFECT_DURATION_TICKS_BY_LEVEL[clampLevelIndex(spellLevel)];
    }

    private static boolean scanWaterMeetsRequirement(Level level, LivingEntity entity) {
        // Floors the caster's position to a block. The facing used is the horizontal Direction.
        BlockPos feet = entity.blockPosition();
        Direction forward = entity.getDirection();
        // Clockwise from the facing is the caster's right: facing north, right is east.
        Direction right = forward.getClockWise();

        int totalSourceWater = 0;
        int topLayerSourceWater = 0;

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int depth = 1; depth <= WATER_SCAN_DEPTH_LAYERS; depth++) {
            int y = feet.getY() - depth;
            boolean isTopLayer = (depth == 1);
            for (int forwardStep = 0; forwardStep < WATER_SCAN_FORWARD_LENGTH; forwardStep++) {
                for (int lateralStep = -WATER_SCAN_LATERAL_HALF_WIDTH_LEFT; lateralStep <= WATER_SCAN_LATERAL_HALF_WIDTH_RIGHT; lateralStep++) {
                    // For a caster facing north (step Z −1) with east as right (step X +1), x
                    // becomes feetX + lateralStep and z becomes feetZ − forwardStep.
                    int x = feet.getX() + forward.getStepX() * forwardStep + right.getStepX() * lateralStep;
                    int z = feet.getZ() + forward.getStepZ() * forwardStep + right.getStepZ() * lateralStep;
                    cursor.set(x, y, z);
                    FluidState state = level.getFluidState(cursor);
                    // Flowing water is ignored; only source blocks count toward either total.
                    if (state.is(FluidTags.WATER) && state.isSource()) {
                        totalSourceWater++;
                        if (isTopLayer) topLayerSourceWater++;
                    }
                }
            }
        }
        // Both thresholds must hold. For example, 40 sources with only 9 on the top layer still
        // fails.
        return totalSourceWater >= WATER_TOTAL_REQUIRED
                && topLayerSourceWater >= WATER_TOP_LAYER_REQUIRED;
    }

    private static void spawnChannelParticles(ServerLevel level, LivingEntity entity) {
        double x = entity.getX();
        // Particles spawn half a block above the top of the caster's bounding box.
        double y = entity.getY() + entity.getBbHeight() + CHANNEL_PARTICLE_VERTICAL_OFFSET_ABOVE_HEAD;
        double z = entity.getZ();
        // Speed 0 and no vertical spread, so leaves appear in a flat horizontal patch.
        level.sendParticles(
                ParticleTypes.CHERRY_LEAVES,
                x, y, z,
                CHANNEL_PARTICLE_COUNT,
                CHANNEL_PARTICLE_HORIZONTAL_SPREAD, 0.0D, CHANNEL_PARTICLE_HORIZONTAL_SPREAD,
                0.0D
        );
    }

    private static void sendNoWaterMessage(LivingEntity entity) {
        // Non-player casters fail the pre-check silently.
        if (entity instanceof ServerPlayer serverPlayer) {
            serverPlayer.connection.send(new ClientboundSetActionBarTextPacket(
                    Component.translatable("ui.realmsofreverie.peaceful_reverie_no_water")
                            .withStyle(ChatFormatting.RED)));
        }
    }
}
