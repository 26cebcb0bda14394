/*
 * Defines a long-cast self-buff spell: after one second of channelling, the caster gains the
 * hunter effect with an amplifier of spell level minus one, capped at 2. The effect's duration is
 * read from a per-level table and passed, with the caster, through
 * ReverieMagicAttributes.scaledByHarvestPower. Every server tick of the channel goes to
 * SpellCastInterrupter.cancelCastIfHurt. The tooltip uses the same duration and amplifier formulas
 * as the cast, so what it shows matches what is applied.
 */
package net.solnomex.realmsofreverie.spells.harvest.hunter;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.api.util.Utils;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.solnomex.realmsofreverie.effects.HunterEffect;
import net.solnomex.realmsofreverie.registry.EffectRegistry;
import net.solnomex.realmsofreverie.spells.ReverieMagicAttributes;
import net.solnomex.realmsofreverie.spells.ReverieSchools;
import net.solnomex.realmsofreverie.utils.SpellCastInterrupter;

public class HunterSpell extends AbstractSpell {
    private static final ResourceLocation SPELL_ID = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "hunters_mark");

    /**
     * Channel length in ticks; at 20 ticks per second this is one second.
     */
    private static final int CAST_TIME_TICKS = 20;
    private static final int BASE_MANA_COST = 20;
    private static final int MANA_COST_PER_LEVEL = 10;
    private static final int BASE_SPELL_POWER = 10;
    private static final int SPELL_POWER_PER_LEVEL = 5;

    /** 1-indexed tier: level 1 = 30s, level 2 = 45s, level 3 = 60s. */
    private static final int MAX_LEVEL = 3;
    /**
     * Indexed by clamped level minus one, so its length must be at least MAX_LEVEL or
     * getDurationTicks throws. 600 ticks is 30 seconds before harvest-power scaling.
     */
    private static final int[] DURATION_TICKS_BY_LEVEL = { 600, 900, 1200 };

    private static final double COOLDOWN_SECONDS = 120;
    /**
     * Built once per spell instance and returned as-is by getDefaultConfig.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(ReverieSchools.HARVEST_RESOURCE)
            .setMaxLevel(MAX_LEVEL)
            .setCooldownSeconds(COOLDOWN_SECONDS)
            .setAllowCrafting(false)
            .build();

    public HunterSpell() {
        this.baseManaCost = BASE_MANA_COST;
        this.manaCostPerLevel = MANA_COST_PER_LEVEL;
        this.baseSpellPower = BASE_SPELL_POWER;
        this.spellPowerPerLevel = SPELL_POWER_PER_LEVEL;
        this.castTime = CAST_TIME_TICKS;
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
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // The amplifier must match the one in onCast so the range shown is the one the effect
        // uses. Level 1 gives 0, level 3 gives 2, and any level above 3 stays at 2.
        int amplifier = Math.clamp(spellLevel - 1, 0, 2);
        return List.of(
                Component.translatable("ui.irons_spellbooks.effect_length", Utils.timeFromTicks(getDurationTicks(spellLevel, caster), 1)),
                Component.translatable("ui.realmsofreverie.hunters_mark_range", HunterEffect.scanRadiusForAmplifier(amplifier)),
                targetsLineForLevel(spellLevel)
        );
    }

    private static MutableComponent targetsLineForLevel(int spellLevel) {
        // Keeps the key suffix within 1..3, so level 0 reads the "_1" key and level 4 reads "_3".
        int clampedLevel = Math.clamp(spellLevel, 1, MAX_LEVEL);
        return Component.translatable("ui.realmsofreverie.hunters_mark_targets_" + clampedLevel);
    }

    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // Runs on each server tick of the channel, so taking damage at any point can end the cast.
        SpellCastInterrupter.cancelCastIfHurt(entity, playerMagicData);
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Same formula as getUniqueInfo; level 2 gives amplifier 1.
        int amplifier = Math.clamp(spellLevel - 1, 0, 2);
        entity.addEffect(new MobEffectInstance(
                EffectRegistry.HUNTER_EFFECT,
                getDurationTicks(spellLevel, entity),
                amplifier,
                false,
                false,
                true
        ));
        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }

    private int getDurationTicks(int spellLevel, LivingEntity caster) {
        int clampedLevel = Math.clamp(spellLevel, 1, MAX_LEVEL);
        // Level 2 reads index 1, which is 900 ticks, before scaling by the caster's harvest power.
        return ReverieMagicAttributes.scaledByHarvestPower(caster, DURATION_TICKS_BY_LEVEL[clampedLevel - 1]);
    }
}
