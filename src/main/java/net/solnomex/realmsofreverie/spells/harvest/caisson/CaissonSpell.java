/*
 * A long-cast spell that drains water in a dome around the caster for a time that grows with its
 * level. While channelling, each server tick cancels the cast if the caster is hurt. When the cast
 * completes on the server, onCast starts the fill at the caster's block position through
 * WardFieldManager. It then registers the same centre, radius and duration with CaissonDomes,
 * which starts the revert when the time runs out. Radius and duration come from tables indexed by
 * clampLevelIndex.
 */
package net.solnomex.realmsofreverie.spells.harvest.caisson;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.solnomex.realmsofreverie.blocks.WardFieldManager;
import net.solnomex.realmsofreverie.spells.ReverieSchools;
import net.solnomex.realmsofreverie.utils.SpellCastInterrupter;

/**
 * Pushes the water back in a dome around the caster for a time: the dome's water and water plants
 * become dry air, waterlogged blocks dry, and all of it floods back when the dome ends.
 */
public class CaissonSpell extends AbstractSpell {
    private static final ResourceLocation SPELL_ID = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "caisson");

    /**
     * 40 ticks is a two-second channel at 20 ticks a second.
     */
    private static final int CAST_TIME_TICKS = 40;
    private static final int BASE_MANA_COST = 40;
    private static final int MANA_COST_PER_LEVEL = 20;
    private static final int BASE_SPELL_POWER = 1;
    private static final int SPELL_POWER_PER_LEVEL = 0;
    private static final int MAX_LEVEL = 3;
    /**
     * 600 seconds is a ten-minute cooldown.
     */
    private static final double COOLDOWN_SECONDS = 600.0D;

    /** Indexed by the clamped level index. */
    private static final int[] RADIUS_BY_LEVEL = {3, 4, 5};
    /**
     * Same index as the radius table: 1200, 2400 and 3600 ticks are 60, 120 and 180 seconds.
     */
    private static final int[] DURATION_TICKS_BY_LEVEL = {1200, 2400, 3600};

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(ReverieSchools.HARVEST_RESOURCE)
            .setMaxLevel(MAX_LEVEL)
            .setCooldownSeconds(COOLDOWN_SECONDS)
            .setAllowCrafting(false)
            .build();

    public CaissonSpell() {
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
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        int levelIndex = clampLevelIndex(spellLevel);
        // The duration is shown in seconds: level 2 gives 2400 / 20 = 120.
        return List.of(
                Component.translatable("ui.realmsofreverie.caisson_radius", RADIUS_BY_LEVEL[levelIndex]),
                Component.translatable("ui.realmsofreverie.caisson_duration", DURATION_TICKS_BY_LEVEL[levelIndex] / 20));
    }

    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // This runs each server tick of the channel, so a hit at any point during the two seconds
        // stops the cast.
        SpellCastInterrupter.cancelCastIfHurt(entity, playerMagicData);
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // On the client nothing is changed in the world, but super.onCast still runs.
        if (world instanceof ServerLevel serverLevel) {
            int levelIndex = clampLevelIndex(spellLevel);
            // The centre is taken once, so the fill and the later revert use the same block and
            // radius.
            BlockPos center = entity.blockPosition();
            // The fill starts now and the revert is only scheduled. Both calls must get the same
            // radius, or the revert would cover a different area.
            WardFieldManager.startFill(serverLevel, center, RADIUS_BY_LEVEL[levelIndex]);
            CaissonDomes.keep(serverLevel, center, RADIUS_BY_LEVEL[levelIndex], DURATION_TICKS_BY_LEVEL[levelIndex]);
        }
        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }

    private static int clampLevelIndex(int spellLevel) {
        // Out-of-range levels use the nearest entry: 0 or below gives index 0, 5 gives index 2,
        // and 2 gives index 1.
        return Math.clamp(spellLevel, 1, MAX_LEVEL) - 1;
    }
}
