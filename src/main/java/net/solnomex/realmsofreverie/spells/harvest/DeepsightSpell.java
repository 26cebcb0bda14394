/*
 * Grants the caster a deep-sight effect after a one-second long cast, but only while
 * DeepSightEffect's depth test says they are far enough underground. checkPreCastConditions
 * refuses the cast with a red action-bar notice when the test fails. onServerCastTick cancels the
 * cast if the caster is hurt while charging, and onCast repeats the depth test before applying the
 * effect. Duration comes from a three-entry table indexed by the clamped level and is shared by
 * the tooltip and the applied effect; the level also sets the effect amplifier.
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
import io.redspace.ironsspellbooks.api.util.Utils;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.solnomex.realmsofreverie.effects.DeepSightEffect;
import net.solnomex.realmsofreverie.registry.EffectRegistry;
import net.solnomex.realmsofreverie.spells.ReverieSchools;
import net.solnomex.realmsofreverie.utils.SpellCastInterrupter;

public class DeepsightSpell extends AbstractSpell {
    private static final ResourceLocation SPELL_ID = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "deepsight");

    private static final int CAST_TIME_TICKS = 20;       // 1 second

    private static final int BASE_MANA_COST        = 20;
    private static final int MANA_COST_PER_LEVEL   = 10;
    private static final int BASE_SPELL_POWER      = 120;
    private static final int SPELL_POWER_PER_LEVEL = 120;
    private static final int MAX_LEVEL             = 3;
    // 3m, 6m, 15m at 20 ticks/sec.
    private static final int[] DURATION_TICKS_BY_LEVEL = {
            3 * 20 * 60,                    // 3600
            6 * 20 * 60,                    // 7200
            15 * 20 * 60                    // 18000
    };
    /**
     * Five minutes, given in seconds as the config expects.
     */
    private static final double COOLDOWN_SECONDS = 5 * 60.0;

    /**
     * Rare minimum rarity and no crafting. The max level here must match the length of the
     * duration table, which getDurationTicks relies on through MAX_LEVEL.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(ReverieSchools.HARVEST_RESOURCE)
            .setMaxLevel(MAX_LEVEL)
            .setCooldownSeconds(COOLDOWN_SECONDS)
            .setAllowCrafting(false)
            .build();

    public DeepsightSpell() {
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
        // Lists the clamped duration, e.g. level 2 gives 7200 ticks shown as six minutes, and the
        // required depth constant from DeepSightEffect.
        return List.of(
                Component.translatable("ui.irons_spellbooks.effect_length", Utils.timeFromTicks(getDurationTicks(spellLevel), 1)),
                Component.translatable("ui.realmsofreverie.deepsight_required_depth", DeepSightEffect.REQUIRED_DEPTH)
        );
    }

    @Override
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // Returning false stops the cast before it starts.
        if (!DeepSightEffect.isSufficientlyUnderground(level, entity)) {
            // Only a server player has a connection, so the too-shallow message is sent only from
            // the server side, as an action-bar line rather than chat.
            if (entity instanceof ServerPlayer serverPlayer) {
                serverPlayer.connection.send(new ClientboundSetActionBarTextPacket(
                        Component.translatable("ui.realmsofreverie.deepsight_too_shallow").withStyle(ChatFormatting.RED)));
            }
            return false;
        }
        return true;
    }

    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // Runs on each server tick of the long cast, so damage can interrupt the one-second
        // channel.
        SpellCastInterrupter.cancelCastIfHurt(entity, playerMagicData);
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // checkPreCastConditions already gated the cast, this re check is a safety net in case the
        // depth changes between cast initiation and resolution.
        if (DeepSightEffect.isSufficientlyUnderground(world, entity)) {
            // The amplifier is spellLevel - 1, so level 1 gives amplifier 0. The flags make the
            // effect non-ambient, with hidden particles but a visible icon.
            entity.addEffect(new MobEffectInstance(
                    EffectRegistry.DEEP_SIGHT,
                    getDurationTicks(spellLevel),
                    spellLevel - 1,
                    false,
                    false,
                    true
            ));
        }
        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }

    private static int getDurationTicks(int spellLevel) {
        // Levels outside 1..3 are clamped, so level 0 reads the 3600-tick entry and level 4 reads
        // 18000 instead of indexing past the array.
        int clampedLevel = Math.clamp(spellLevel, 1, MAX_LEVEL);
        return DURATION_TICKS_BY_LEVEL[clampedLevel - 1];
    }
}
