/*
 * Grants the caster a fathoms-eye effect after a one-second long cast that must begin with the
 * caster's eyes in water. checkPreCastConditions refuses the cast with a red action-bar notice
 * otherwise. onServerCastTick cancels the cast if the caster takes damage while charging, and
 * onCast checks immersion again before applying the effect. Duration is looked up from a
 * three-entry table by the clamped level for both the tooltip and the effect, and the level also
 * sets the amplifier.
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
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.solnomex.realmsofreverie.registry.EffectRegistry;
import net.solnomex.realmsofreverie.spells.ReverieSchools;
import net.solnomex.realmsofreverie.utils.SpellCastInterrupter;

public class FathomsEyeSpell extends AbstractSpell {
    /**
     * Registry id under the realmsofreverie namespace, returned by getSpellResource.
     */
    private static final ResourceLocation SPELL_ID = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "fathoms_eye");

    private static final int CAST_TIME_TICKS       = 20;       // 1 second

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
     * Five minutes expressed in seconds.
     */
    private static final double COOLDOWN_SECONDS   = 5 * 60.0;

    /**
     * The MAX_LEVEL set here also bounds getDurationTicks, so it must stay equal to the duration
     * table's length.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(ReverieSchools.HARVEST_RESOURCE)
            .setMaxLevel(MAX_LEVEL)
            .setCooldownSeconds(COOLDOWN_SECONDS)
            .setAllowCrafting(false)
            .build();

    public FathomsEyeSpell() {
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
        // A single tooltip line; for level 3 it formats 18000 ticks, fifteen minutes.
        return List.of(Component.translatable("ui.irons_spellbooks.effect_length", Utils.timeFromTicks(getDurationTicks(spellLevel), 1)));
    }

    @Override
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // The cast must be started while the caster's head is underwater.
        if (!entity.isEyeInFluid(FluidTags.WATER)) {
            // The notice goes through the server player's connection to the action bar; casters
            // that are not server players are refused silently.
            if (entity instanceof ServerPlayer serverPlayer) {
                serverPlayer.connection.send(new ClientboundSetActionBarTextPacket(
                        Component.translatable("ui.realmsofreverie.fathoms_eye_not_in_water").withStyle(ChatFormatting.RED)));
            }
            // Returning false keeps the cast from starting.
            return false;
        }
        return true;
    }

    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // Called every server tick while charging, so damage taken during the second of casting
        // cancels it.
        SpellCastInterrupter.cancelCastIfHurt(entity, playerMagicData);
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // checkPreCastConditions already gated the cast on being fully immersed, this re check is a
        // safety net in case the caster's head surfaces between cast initiation and resolution.
        if (entity.isEyeInFluid(FluidTags.WATER)) {
            // Applied only while the eye is still submerged; a caster who has surfaced still
            // reaches the base onCast but gets no effect. The amplifier is level minus one, e.g.
            // level 3 gives 2, with particles hidden and the icon shown.
            entity.addEffect(new MobEffectInstance(
                    EffectRegistry.FATHOMS_EYE,
                    getDurationTicks(spellLevel),
                    spellLevel - 1,
                    false,
                    false,
                    true
            ));
        }
        // Runs whether or not the effect was applied.
        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }

    private static int getDurationTicks(int spellLevel) {
        // Clamping keeps the index in 0..2, so level 0 maps to 3600 ticks and level 7 to 18000.
        int clampedLevel = Math.clamp(spellLevel, 1, MAX_LEVEL);
        return DURATION_TICKS_BY_LEVEL[clampedLevel - 1];
    }
}
