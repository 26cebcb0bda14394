package net.solnomex.realmsofreverie.spells.harvest.restful_meditation;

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

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.solnomex.realmsofreverie.effects.RestfulMeditationEffect;
import net.solnomex.realmsofreverie.registry.EffectRegistry;
import net.solnomex.realmsofreverie.spells.ReverieSchools;
import net.solnomex.realmsofreverie.utils.SpellCastInterrupter;

/**
 * Rare Harvest school — Restful Meditation (active).
 *
 * <p>The caster sits in stillness for a long channel; on cast completion they are position-locked
 * ({@link RestfulMeditationEffect}) and gain a long-duration buff
 * ({@link EffectRegistry#RESTFUL_MEDITATION_EFFECT}) whose mana-regen bonus scales with level
 * (50 / 100 / 150%).
 *
 * <p><b>Movement tolerance:</b> the caster must remain stationary from start to finish — any
 * displacement from the captured start position beyond a small window interrupts the channel.
 * Rotation is never constrained.
 */
public class RestfulMeditationSpell extends AbstractSpell {
    private final static ResourceLocation SPELL_ID = ResourceLocation.fromNamespaceAndPath(
            "realmsofreverie", "restful_meditation");

    private static final int BASE_MANA_COST          = 10;
    private static final int MANA_COST_PER_LEVEL     = 0;
    private static final int BASE_SPELL_POWER        = 1;
    private static final int SPELL_POWER_PER_LEVEL   = 0;
    /**
     * 30 * 60 = 1800 seconds, a thirty-minute cooldown.
     */
    private static final double COOLDOWN_SECONDS     = 30 * 60D;

    /** Per-level cast time (ticks). Indexed by {@code spellLevel - 1}. */
    private static final int[] CAST_TIME_TICKS_BY_LEVEL = {200, 160, 100};

    /** Per-level effect duration (ticks). Indexed by {@code spellLevel - 1}. */
    private static final int[] EFFECT_DURATION_TICKS_BY_LEVEL = {600, 900, 1200};

    /**
     * The level cap comes from the cast-time table. EFFECT_DURATION_TICKS_BY_LEVEL needs at least
     * this many entries, or the higher levels index past its end.
     */
    private static final int MAX_LEVEL = CAST_TIME_TICKS_BY_LEVEL.length;

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(ReverieSchools.HARVEST_RESOURCE)
            .setMaxLevel(MAX_LEVEL)
            .setCooldownSeconds(COOLDOWN_SECONDS)
            .setAllowCrafting(false)
            .build();

    /** Particle emission cadence during the channel. */
    private static final int CHANNEL_PARTICLE_TICK_INTERVAL = 10;
    /** Particle count per burst during the channel. */
    private static final int CHANNEL_PARTICLE_COUNT = 2;
    /** Horizontal radius of particles around the caster's column. */
    private static final double CHANNEL_PARTICLE_HORIZONTAL_SPREAD = 1.5;
    /** Height above the caster's bbox at which particles spawn (above their head). */
    private static final double CHANNEL_PARTICLE_VERTICAL_OFFSET_ABOVE_HEAD = 0.5;

    public RestfulMeditationSpell() {
        this.baseManaCost      = BASE_MANA_COST;
        this.manaCostPerLevel  = MANA_COST_PER_LEVEL;
        this.baseSpellPower    = BASE_SPELL_POWER;
        this.spellPowerPerLevel = SPELL_POWER_PER_LEVEL;
        // Level 1 cast time; the per-level value comes from getEffectiveCastTime.
        this.castTime          = CAST_TIME_TICKS_BY_LEVEL[0];
    }

    @Override
    public ResourceLocation getSpellResource() {
        return SPELL_ID;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public CastType getCastType() {
        return CastType.LONG;
    }

    @Override
    public int getEffectiveCastTime(int spellLevel, LivingEntity entity) {
        // The index is clamped, so levels outside 1..3 use the nearest end of the table: level 0
        // gives 200 ticks, level 5 gives 100.
        return CAST_TIME_TICKS_BY_LEVEL[clampLevelIndex(spellLevel)];
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        // Stationary cast → self-cast animation.
        return SpellAnimations.SELF_CAST_ANIMATION;
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.of(SoundEvents.AMETHYST_BLOCK_RESONATE);
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Integer division by 20 ticks per second: 600, 900 and 1200 ticks show as 30, 45 and 60
        // seconds.
        int durationSeconds   = effectDurationTicksForLevel(spellLevel) / 20;
        int manaRegenPercent  = manaRegenPercentForLevel(spellLevel);
        return List.of(
                Component.translatable("ui.realmsofreverie.restful_meditation_duration",
                        durationSeconds),
                Component.translatable("ui.realmsofreverie.restful_meditation_mana_regen",
                        manaRegenPercent)
        );
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Cast flow
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // Fresh cast: clear any prior position lock so onServerCastTick captures the new one.
        RestfulMeditationEffect.clearLockFor(entity);
        // Drops any cast data left from an earlier cast. Otherwise the instanceof check on the
        // first tick could reuse it and measure from that cast's old position.
        playerMagicData.resetAdditionalCastData();
        return true;
    }

    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // Only the server runs the movement and hurt checks; the particle call also needs a
        // ServerLevel.
        if (!(level instanceof ServerLevel serverLevel)) return;

        // Capture (or recover) the per-cast reference position.
        RestfulMeditationCastData castData;
        // The first tick creates and captures the position. Later ticks reuse it, so the reference
        // is fixed for the whole channel.
        if (playerMagicData.getAdditionalCastData() instanceof RestfulMeditationCastData existing) {
            castData = existing;
        } else {
            castData = new RestfulMeditationCastData();
            castData.captureStartPosition(entity);
            playerMagicData.setAdditionalCastData(castData);
        }

        // Tolerance window: squared max-allowed displacement (0.5 blocks).
        if (castData.displacementSqr(entity) > 0.25) {
            // The displacement covers all three axes, so being pushed, knocked up or falling also
            // cancels. Turning does not change position, so it never does.
            SpellCastInterrupter.cancelCast(entity, playerMagicData);
            return;
        }

        // Damage interrupt.
        if (SpellCastInterrupter.cancelCastIfHurt(entity, playerMagicData)) return;

        // Cosmetic channel particles just above the caster's head.
        if (entity.tickCount % CHANNEL_PARTICLE_TICK_INTERVAL == 0) {
            // Fires every 10 ticks of entity age, twice a second, but not in step with the cast
            // start.
            spawnChannelParticles(serverLevel, entity);
        }
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Only players get the lock and the buff. Other casters still reach super.onCast below.
        if (entity instanceof ServerPlayer) {
            int durationTicks = effectDurationTicksForLevel(spellLevel);
            // The amplifier is the zero-based level: level 1 → 0, level 3 → 2.
            int amplifier = clampLevelIndex(spellLevel);
            // Pin lock first, then apply the effect.
            RestfulMeditationEffect.lockPositionFor(entity);
            // Arguments after the amplifier are ambient false, visible particles false, show icon
            // true.
            entity.addEffect(new MobEffectInstance(EffectRegistry.RESTFUL_MEDITATION_EFFECT,
                    durationTicks, amplifier, false, false, true));
        }
        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Internals
    // ─────────────────────────────────────────────────────────────────────────

    /** Maps spell level to a zero-based index / amplifier. {@code spellLevel 1 → 0}, {@code 2 → 1}, {@code 3 → 2}. */
    private static int clampLevelIndex(int spellLevel) {
        // Worked values: level 0 or below → 0, level 2 → 1, level 7 → 2. The result is always
        // 0..MAX_LEVEL-1.
        return Math.max(0, Math.min(spellLevel, MAX_LEVEL) - 1);
    }

    private static int effectDurationTicksForLevel(int spellLevel) {
        return EFFECT_DURATION_TICKS_BY_LEVEL[clampLevelIndex(spellLevel)];
    }

    /** Returns the effect's mana-regen bonus in percent for {@code spellLevel}. */
    private static int manaRegenPercentForLevel(int spellLevel) {
        int amplifier = clampLevelIndex(spellLevel);
        // 0.5 * (amplifier + 1).
        double bonus = RestfulMeditationEffect.MANA_REGEN_PER_LEVEL * (amplifier + 1);
        // amplifier 0 → 0.5 → 50, 1 → 1.0 → 100, 2 → 1.5 → 150. This must stay in line with how
        // the effect scales regen.
        return (int) Math.round(bonus * 100D);
    }

    /**
     * Sends one burst to clients. Count 2, spread 1.5 on x and z, zero vertical spread keeps the
     * burst at one height, and speed 0.
     */
    private static void spawnChannelParticles(ServerLevel level, LivingEntity entity) {
        double cx = entity.getX();
        // The base is the feet Y plus the bounding-box height, so the burst sits 0.5 blocks above
        // the head for any entity size.
        double cy = entity.getY() + entity.getBbHeight() + CHANNEL_PARTICLE_VERTICAL_OFFSET_ABOVE_HEAD;
        double cz = entity.getZ();
        // sendParticles spread: horizontal jitter so the cloud has volume rather than a single column.
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                cx, cy, cz,
                CHANNEL_PARTICLE_COUNT,
                CHANNEL_PARTICLE_HORIZONTAL_SPREAD, 0D, CHANNEL_PARTICLE_HORIZONTAL_SPREAD,
                0D);
    }
}
