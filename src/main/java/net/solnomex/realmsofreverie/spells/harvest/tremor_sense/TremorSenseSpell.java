/*
 * A one-second long-cast spell that makes nearby grounded creatures glow. While channelling, each
 * server tick cancels the cast if the caster is hurt. On completion on the server, onCast takes a
 * cube around the caster, keeps creatures other than the caster that stand on the ground within a
 * spherical radius, and gives each one Glowing. The radius and glow length come from tables
 * indexed by the clamped level.
 */
package net.solnomex.realmsofreverie.spells.harvest.tremor_sense;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.solnomex.realmsofreverie.spells.ReverieSchools;
import net.solnomex.realmsofreverie.utils.SpellCastInterrupter;

/**
 * Feels the ground: living things standing on it near the caster glow for a while.
 */
public class TremorSenseSpell extends AbstractSpell {
    private static final ResourceLocation SPELL_ID = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "tremor_sense");

    /**
     * 20 ticks is a one-second channel.
     */
    private static final int CAST_TIME_TICKS = 20;
    private static final int BASE_MANA_COST = 20;
    private static final int MANA_COST_PER_LEVEL = 10;
    private static final int BASE_SPELL_POWER = 1;
    private static final int SPELL_POWER_PER_LEVEL = 0;
    private static final int MAX_LEVEL = 3;
    /**
     * 120 seconds is a two-minute cooldown.
     */
    private static final double COOLDOWN_SECONDS = 120.0D;

    /** Indexed by the clamped level index. */
    private static final int[] RADIUS_BY_LEVEL = {16, 24, 32};
    /**
     * Same index as the radius table: 200, 300 and 400 ticks are 10, 15 and 20 seconds.
     */
    private static final int[] GLOWING_TICKS_BY_LEVEL = {200, 300, 400};

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(ReverieSchools.HARVEST_RESOURCE)
            .setMaxLevel(MAX_LEVEL)
            .setCooldownSeconds(COOLDOWN_SECONDS)
            .setAllowCrafting(false)
            .build();

    public TremorSenseSpell() {
        this.castTime = CAST_TIME_TICKS;
        this.baseManaCost = BASE_MANA_COST;
        this.manaCostPerLevel = MANA_COST_PER_LEVEL;
        this.baseSpellPower = BASE_SPELL_POWER;
        this.spellPowerPerLevel = SPELL_POWER_PER_LEVEL;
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
    public AnimationHolder getCastStartAnimation() {
        return SpellAnimations.SELF_CAST_TWO_HANDS;
    }

    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        SpellCastInterrupter.cancelCastIfHurt(entity, playerMagicData);
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        int levelIndex = clampLevelIndex(spellLevel);
        // Level 2 shows a radius of 24 and 300 / 20 = 15 seconds.
        return List.of(
                Component.translatable("ui.realmsofreverie.tremor_sense_radius", RADIUS_BY_LEVEL[levelIndex]),
                Component.translatable("ui.realmsofreverie.tremor_sense_duration", GLOWING_TICKS_BY_LEVEL[levelIndex] / 20));
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Effects are only applied on the server; the client still calls super.onCast.
        if (!world.isClientSide()) {
            int levelIndex = clampLevelIndex(spellLevel);
            int radius = RADIUS_BY_LEVEL[levelIndex];
            // The square is compared with distanceToSqr, which saves a square root: level 2 gives
            // 24 * 24 = 576.
            double radiusSqr = (double) radius * radius;
            // The box spans 2r on every axis, centred on the caster, so it holds the whole sphere.
            // Its corners lie farther than r and are dropped by the distance test below.
            AABB area = AABB.ofSize(entity.position(), radius * 2.0D, radius * 2.0D, radius * 2.0D);
            for (LivingEntity sensed : world.getEntitiesOfClass(LivingEntity.class, area,
                    other -> other != entity && other.onGround() && other.distanceToSqr(entity) <= radiusSqr)) {
                // Amplifier 0, not ambient, particles hidden and the effect icon shown.
                sensed.addEffect(new MobEffectInstance(MobEffects.GLOWING, GLOWING_TICKS_BY_LEVEL[levelIndex], 0, false, false, true));
            }
        }
        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }

    private static int clampLevelIndex(int spellLevel) {
        // Out-of-range levels use the nearest entry: 0 gives index 0 and 9 gives index 2.
        return Math.clamp(spellLevel, 1, MAX_LEVEL) - 1;
    }
}
