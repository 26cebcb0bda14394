/*
 * A long-cast spell that starts rain in the caster's level. It is refused while rain is already
 * falling, and only a player caster gets a red action-bar message. Each server tick of the
 * five-second channel cancels the cast if the caster is hurt. On completion, onCast sets the
 * server level's weather to rain, not thunder, for a duration taken from a table by the clamped
 * level.
 */
package net.solnomex.realmsofreverie.spells.harvest.rain_dance;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.solnomex.realmsofreverie.spells.ReverieSchools;
import net.solnomex.realmsofreverie.utils.SpellCastInterrupter;

/**
 * Calls rain over the caster's level for a time, as /weather rain does; refused while it rains.
 */
public class RainDanceSpell extends AbstractSpell {
    private static final ResourceLocation SPELL_ID = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "rain_dance");

    /**
     * 100 ticks is a five-second channel.
     */
    private static final int CAST_TIME_TICKS = 100;
    private static final int BASE_MANA_COST = 50;
    private static final int MANA_COST_PER_LEVEL = 0;
    private static final int BASE_SPELL_POWER = 1;
    private static final int SPELL_POWER_PER_LEVEL = 0;
    private static final int MAX_LEVEL = 3;
    /**
     * 1800 seconds is a thirty-minute cooldown.
     */
    private static final double COOLDOWN_SECONDS = 1800.0D;

    /** Indexed by the clamped level index. */
    private static final int[] RAIN_TICKS_BY_LEVEL = {6000, 9000, 12000};

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(ReverieSchools.HARVEST_RESOURCE)
            .setMaxLevel(MAX_LEVEL)
            .setCooldownSeconds(COOLDOWN_SECONDS)
            .setAllowCrafting(false)
            .build();

    public RainDanceSpell() {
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
        // Shown in seconds: level 2 gives 9000 / 20 = 450.
        return List.of(Component.translatable("ui.realmsofreverie.rain_dance_duration", RAIN_TICKS_BY_LEVEL[clampLevelIndex(spellLevel)] / 20));
    }

    @Override
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // Because the cast is refused here, onCast never has to handle rain that is already
        // falling.
        if (level.isRaining()) {
            sendFailure(entity, "ui.realmsofreverie.rain_dance_already_raining");
            return false;
        }
        return true;
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        if (world instanceof ServerLevel serverLevel) {
            // Clear-weather time is set to 0 and the rain time to the level's entry; the last two
            // arguments mean raining and not thundering. Level 3 gives 12000 ticks.
            serverLevel.setWeatherParameters(0, RAIN_TICKS_BY_LEVEL[clampLevelIndex(spellLevel)], true, false);
        }
        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }

    private static int clampLevelIndex(int spellLevel) {
        // Out-of-range levels use the nearest entry: 0 gives index 0 and 4 gives index 2.
        return Math.clamp(spellLevel, 1, MAX_LEVEL) - 1;
    }

    private static void sendFailure(LivingEntity entity, String translationKey) {
        // Only players are told; other casters are refused silently.
        if (entity instanceof ServerPlayer serverPlayer) {
            // The message goes to the action bar rather than chat, styled red.
            serverPlayer.connection.send(new ClientboundSetActionBarTextPacket(
                    Component.translatable(translationKey).withStyle(ChatFormatting.RED)));
        }
    }
}
