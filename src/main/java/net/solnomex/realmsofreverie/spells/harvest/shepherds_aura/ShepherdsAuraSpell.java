/*
 * Defines a long-cast Harvest spell that gives the caster the Shepherd's Aura effect when the cast
 * completes, with a duration and amplifier set by level. The tooltip and the applied effect use
 * the same level clamping, and the tooltip takes its radius from the effect's own
 * amplifier-to-radius mapping. A companion event handler cancels animal targeting of players who
 * have this effect.
 */
package net.solnomex.realmsofreverie.spells.harvest.shepherds_aura;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.api.util.Utils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.solnomex.realmsofreverie.effects.ShepherdsAuraEffect;
import net.solnomex.realmsofreverie.registry.EffectRegistry;
import net.solnomex.realmsofreverie.spells.ReverieSchools;

/**
 * Rare Harvest-school buff that radiates a calming aura around the caster.
 * Level is read as 1-3; the aura amplifier is {@code level - 1}.
 */
public class ShepherdsAuraSpell extends AbstractSpell {
    private final static ResourceLocation SPELL_ID = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "shepherds_aura");

    private static final int CAST_TIME_TICKS = 20;
    private static final int BASE_MANA_COST = 25;
    private static final int MANA_COST_PER_LEVEL = 10;
    private static final int BASE_SPELL_POWER = 10;
    private static final int SPELL_POWER_PER_LEVEL = 5;
    private static final int MAX_LEVEL = 3;
    /**
     * Indexed by the clamped level minus one, giving 60, 90 and 120 seconds at 20 ticks per
     * second.
     */
    private static final int[] DURATION_TICKS_BY_LEVEL = { 1200, 1800, 2400 };
    /**
     * Only decides whether the tooltip lists the extra speed line; onCast passes nothing but the
     * amplifier to the effect.
     */
    private static final int LEVEL_THAT_GRANTS_SPEED = 3;
    /**
     * 30 * 60 seconds, a thirty-minute cooldown.
     */
    private static final double COOLDOWN_SECONDS = 30 * 60D;

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(ReverieSchools.HARVEST_RESOURCE)
            .setMaxLevel(MAX_LEVEL)
            .setCooldownSeconds(COOLDOWN_SECONDS)
            .setAllowCrafting(false)
            .build();

    public ShepherdsAuraSpell() {
        this.baseManaCost = BASE_MANA_COST;
        this.manaCostPerLevel = MANA_COST_PER_LEVEL;
        this.baseSpellPower = BASE_SPELL_POWER;
        this.spellPowerPerLevel = SPELL_POWER_PER_LEVEL;
        // A fixed 20-tick channel, the same at every level.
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
        // Clamped to 0..2 so out-of-range levels still give a valid amplifier: level 3 gives 2 and
        // level 0 gives 0, matching what onCast applies.
        int amplifier = Math.clamp(spellLevel - 1, 0, 2);
        List<MutableComponent> info = new ArrayList<>();
        // Converts the tick duration to a time string with one decimal place; level 2 yields 1800
        // ticks.
        info.add(Component.translatable("ui.irons_spellbooks.effect_length", Utils.timeFromTicks(getDurationTicks(spellLevel), 1)));
        info.add(Component.translatable("ui.realmsofreverie.shepherds_aura_radius", ShepherdsAuraEffect.auraRadiusForAmplifier(amplifier)));
        info.add(Component.translatable("ui.realmsofreverie.shepherds_aura_boon"));
        info.add(Component.translatable("ui.realmsofreverie.shepherds_aura_calm"));
        // The speed line appears only at level 3 and above.
        if (spellLevel >= LEVEL_THAT_GRANTS_SPEED) {
            info.add(Component.translatable("ui.realmsofreverie.shepherds_aura_swift"));
        }
        return info;
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Uses the same clamp as the tooltip so the radius shown matches the amplifier applied.
        int amplifier = Math.clamp(spellLevel - 1, 0, 2);
        // The two false flags turn off ambient mode and particles, and the final true keeps the
        // status icon shown.
        entity.addEffect(new MobEffectInstance(
                EffectRegistry.SHEPHERDS_AURA,
                getDurationTicks(spellLevel),
                amplifier,
                false,
                false,
                true
        ));
        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }

    private static int getDurationTicks(int spellLevel) {
        // Clamping to 1..MAX_LEVEL keeps the array index within 0..2; for example, level 5 reads
        // index 2, which is 2400 ticks.
        int clampedLevel = Math.clamp(spellLevel, 1, MAX_LEVEL);
        return DURATION_TICKS_BY_LEVEL[clampedLevel - 1];
    }
}
