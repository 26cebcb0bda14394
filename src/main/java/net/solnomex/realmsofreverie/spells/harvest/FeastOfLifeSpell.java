/*
 * Defines a long-cast Harvest spell that, on the server, feeds every player within 8 blocks of the
 * caster, the caster included, and gives each of them Regeneration. Both the food and the
 * regeneration time come from tables picked by spell level. The level is clamped to 1..3 and
 * turned into a 0-based index that the tooltip and the cast share. During the 60-tick charge, each
 * server tick is handed to SpellCastInterrupter with the caster's magic data.
 */
package net.solnomex.realmsofreverie.spells.harvest;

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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.solnomex.realmsofreverie.spells.ReverieSchools;
import net.solnomex.realmsofreverie.utils.SpellCastInterrupter;

/**
 * A feast for everyone near: the caster and the players around eat and regenerate for a while.
 */
public class FeastOfLifeSpell extends AbstractSpell {
    private static final ResourceLocation SPELL_ID = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "feast_of_life");

    private static final int CAST_TIME_TICKS = 60;
    private static final int BASE_MANA_COST = 40;
    private static final int MANA_COST_PER_LEVEL = 20;
    private static final int BASE_SPELL_POWER = 1;
    private static final int SPELL_POWER_PER_LEVEL = 0;
    private static final int MAX_LEVEL = 3;
    /**
     * 1800 seconds is half an hour between feasts.
     */
    private static final double COOLDOWN_SECONDS = 1800.0D;

    /**
     * onCast compares this squared against distanceToSqr, so the reach is a sphere: a player
     * exactly 8 blocks away, at 64 squared, still eats.
     */
    private static final double FEAST_RADIUS = 8.0D;
    private static final float SATURATION_MODIFIER = 0.6F;
    /** Indexed by the clamped level index. */
    private static final int[] FOOD_BY_LEVEL = {6, 10, 20};
    /**
     * Ticks of Regeneration by level, 5, 10 and 15 seconds at 20 ticks a second; the tooltip
     * divides by 20 to show these seconds.
     */
    private static final int[] REGENERATION_TICKS_BY_LEVEL = {100, 200, 300};

    /**
     * Makes the spell at least rare, ties it to the Harvest school, caps it at level 3 and keeps
     * it out of crafting.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(ReverieSchools.HARVEST_RESOURCE)
            .setMaxLevel(MAX_LEVEL)
            .setCooldownSeconds(COOLDOWN_SECONDS)
            .setAllowCrafting(false)
            .build();

    public FeastOfLifeSpell() {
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
        // Uses the same index as onCast, so the tooltip matches the effect: level 2 gives index 1,
        // showing 10 food and 200 / 20 = 10 seconds.
        int levelIndex = clampLevelIndex(spellLevel);
        return List.of(
                Component.translatable("ui.realmsofreverie.feast_of_life_food", FOOD_BY_LEVEL[levelIndex]),
                Component.translatable("ui.realmsofreverie.feast_of_life_regeneration", REGENERATION_TICKS_BY_LEVEL[levelIndex] / 20));
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        if (!world.isClientSide()) {
            int levelIndex = clampLevelIndex(spellLevel);
            // Walks only the players of the caster's own level; the distance test below picks out
            // the guests.
            for (Player guest : world.players()) {
                // The caster, at no distance, is among the guests.
                if (guest.distanceToSqr(entity) <= FEAST_RADIUS * FEAST_RADIUS) {
                    guest.getFoodData().eat(FOOD_BY_LEVEL[levelIndex], SATURATION_MODIFIER);
                    // Amplifier 0 is Regeneration I; not ambient, with particles and icon shown.
                    guest.addEffect(new MobEffectInstance(MobEffects.REGENERATION, REGENERATION_TICKS_BY_LEVEL[levelIndex], 0, false, true, true));
                }
            }
        }
        // Runs on both sides and after the feast, so the base spell's own cast handling always
        // follows.
        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }

    private static int clampLevelIndex(int spellLevel) {
        // Out-of-range levels take the nearest table row: level 0 becomes 1 and index 0, level 5
        // becomes 3 and index 2.
        return Math.clamp(spellLevel, 1, MAX_LEVEL) - 1;
    }
}
