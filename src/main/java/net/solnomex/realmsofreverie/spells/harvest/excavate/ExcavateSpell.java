/*
 * Defines a long-cast Harvest-school spell that, on the server, computes a block volume around the
 * caster and hands it to ExcavateManager to dig, also asking it to teleport drops from level 3 up.
 * Depth, width and height come from ExcavateVolume, driven by a zero-based level index and a bonus
 * derived from spell power. The volume is computed in checkPreCastConditions to refuse the cast
 * with an action-bar message when it is empty, and again in onCast after the 40-tick cast, so
 * digging uses the blocks present when casting ends.
 */
package net.solnomex.realmsofreverie.spells.harvest.excavate;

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

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.solnomex.realmsofreverie.spells.ReverieSchools;

public class ExcavateSpell extends AbstractSpell {
    private static final ResourceLocation SPELL_ID = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "excavate");

    private static final int CAST_TIME_TICKS = 40;

    private static final int BASE_MANA_COST = 30;
    private static final int MANA_COST_PER_LEVEL = 30;
    private static final int BASE_SPELL_POWER = 1;
    /**
     * With no per-level spell power, level changes the volume only through the level index passed
     * to ExcavateVolume.
     */
    private static final int SPELL_POWER_PER_LEVEL = 0;

    private static final int MAX_LEVEL = 3;
    /**
     * 40 minutes, that is 2400 seconds.
     */
    private static final double COOLDOWN_SECONDS = 40.0D * 60.0D;

    /**
     * Equal to MAX_LEVEL, so only a maximum-level cast teleports drops.
     */
    private static final int TELEPORT_DROPS_MIN_LEVEL = 3;

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(ReverieSchools.HARVEST_RESOURCE)
            .setMaxLevel(MAX_LEVEL)
            .setCooldownSeconds(COOLDOWN_SECONDS)
            .setAllowCrafting(false)
            .build();

    public ExcavateSpell() {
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
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.of(SoundEvents.AMETHYST_BLOCK_RESONATE);
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        int levelIndex = clampLevelIndex(spellLevel);
        // Uses the same inputs as computeVolume, so the tooltip matches the area actually dug.
        int spellPowerBonus = ExcavateVolume.bonusForSpellPower(getSpellPower(spellLevel, caster));
        int depth = ExcavateVolume.depthFor(levelIndex, spellPowerBonus);
        // The full width counts the centre plus halfWidth on each side: a halfWidth of 2 gives 5.
        int width = ExcavateVolume.halfWidthFor(levelIndex, spellPowerBonus) * 2 + 1;
        int height = ExcavateVolume.heightFor(levelIndex, spellPowerBonus);
        MutableComponent area = Component.translatable(
                "ui.realmsofreverie.excavate_area", depth, width, height);
        // Compares the raw level, not the clamped index, matching the test in onCast.
        if (spellLevel >= TELEPORT_DROPS_MIN_LEVEL) {
            return List.of(area, Component.translatable("ui.realmsofreverie.excavate_teleport_drops"));
        }
        return List.of(area);
    }

    // On the server, block the cast and tell the player when the excavation volume is empty.
    @Override
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity,
                                          MagicData playerMagicData) {
        // On the client the check passes without computing the volume.
        if (level instanceof ServerLevel serverLevel) {
            List<BlockPos> positions = computeVolume(serverLevel, entity, spellLevel);
            if (positions.isEmpty()) {
                sendNothingToExcavateMessage(entity);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource,
                       MagicData playerMagicData) {
        // Only server players start an excavation; any other caster gets only the base cast
        // behaviour.
        if (entity instanceof ServerPlayer player && world instanceof ServerLevel serverLevel) {
            // Recomputed rather than reused from the pre-cast check, because blocks may change
            // during the cast.
            List<BlockPos> positions = computeVolume(serverLevel, entity, spellLevel);
            ExcavateManager.start(player, serverLevel, positions, spellLevel >= TELEPORT_DROPS_MIN_LEVEL);
        }
        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }

    /**
     * Must stay in step with getUniqueInfo, which repeats these dimension calculations for
     * display.
     */
    private List<BlockPos> computeVolume(ServerLevel level, LivingEntity caster, int spellLevel) {
        int levelIndex = clampLevelIndex(spellLevel);
        int spellPowerBonus = ExcavateVolume.bonusForSpellPower(getSpellPower(spellLevel, caster));
        int depth = ExcavateVolume.depthFor(levelIndex, spellPowerBonus);
        int halfWidth = ExcavateVolume.halfWidthFor(levelIndex, spellPowerBonus);
        int height = ExcavateVolume.heightFor(levelIndex, spellPowerBonus);
        return ExcavateVolume.collect(level, caster, depth, halfWidth, height);
    }

    private static int clampLevelIndex(int spellLevel) {
        // Turns level 1 into index 0 and level 3 into 2; levels above 3 also give 2, and 0 or
        // negatives give 0.
        return Math.max(0, Math.min(spellLevel, MAX_LEVEL) - 1);
    }

    private static void sendNothingToExcavateMessage(LivingEntity entity) {
        // Non-player casters are refused silently.
        if (entity instanceof ServerPlayer player) {
            // Sent straight to this player's connection, so the red text appears only on their
            // action bar.
            player.connection.send(new ClientboundSetActionBarTextPacket(
                    Component.translatable("ui.realmsofreverie.excavate_nothing").withStyle(ChatFormatting.RED)));
        }
    }
}
