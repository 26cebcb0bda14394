/*
 * A long-cast escape spell. The caster must stay still and unhurt through a three-second channel,
 * then rides a rising entity spawned at their position. checkPreCastConditions clears old cast
 * data. On the first server tick the start position is stored in an EscapeShaftCastData, and later
 * ticks measure the caster's displacement against it. A move past the threshold cancels the cast,
 * and otherwise taking damage does. The cooldown shown and used per level comes from
 * cooldownTicksForLevel.
 */
package net.solnomex.realmsofreverie.spells.harvest.escape_shaft;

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
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.solnomex.realmsofreverie.entities.EscapeShaftRiseEntity;
import net.solnomex.realmsofreverie.registry.EntityTypeRegistry;
import net.solnomex.realmsofreverie.spells.ReverieSchools;
import net.solnomex.realmsofreverie.utils.SpellCastInterrupter;

/**
 * The caster stands still through a long channel, then rides a rising shaft up through the blocks
 * above to the top of the column. Moving or being hurt cancels the channel.
 */
public class EscapeShaftSpell extends AbstractSpell {
    private static final ResourceLocation SPELL_ID = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "escape_shaft");

    /**
     * 60 ticks is a three-second channel.
     */
    private static final int CAST_TIME_TICKS = 60;
    private static final int BASE_MANA_COST = 40;
    private static final int MANA_COST_PER_LEVEL = 0;
    private static final int BASE_SPELL_POWER = 1;
    private static final int SPELL_POWER_PER_LEVEL = 0;
    private static final int MAX_LEVEL = 3;
    /**
     * The configured cooldown; EscapeShaftEventHandlers replaces it by cooldownTicksForLevel.
     */
    private static final double COOLDOWN_SECONDS = 300.0D;

    /** Indexed by the clamped level index: 5, 4, then 3 minutes. */
    private static final int[] COOLDOWN_TICKS_BY_LEVEL = {6000, 4800, 3600};

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(ReverieSchools.HARVEST_RESOURCE)
            .setMaxLevel(MAX_LEVEL)
            .setCooldownSeconds(COOLDOWN_SECONDS)
            .setAllowCrafting(false)
            .build();

    public EscapeShaftSpell() {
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
        // Shown in seconds: level 2 gives 4800 / 20 = 240.
        return List.of(Component.translatable("ui.realmsofreverie.escape_shaft_cooldown",
                cooldownTicksForLevel(spellLevel) / 20));
    }

    /** The cooldown of a cast at the level, before cooldown reduction; levels outside 1..3 use the nearest. */
    public static int cooldownTicksForLevel(int spellLevel) {
        // Level 0 gives 6000 and level 7 gives 3600.
        return COOLDOWN_TICKS_BY_LEVEL[Math.clamp(spellLevel, 1, MAX_LEVEL) - 1];
    }

    @Override
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // Drops a start position left from an earlier cast, so the first tick captures a new one.
        playerMagicData.resetAdditionalCastData();
        // No condition can refuse this cast; the method exists only for the reset above.
        return true;
    }

    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // Client ticks stop here, so the start position is only stored and checked on the server.
        if (!(level instanceof ServerLevel)) return;
        EscapeShaftCastData castData;
        // The data stored on the first tick is reused. If another spell's data were in the slot,
        // it would be replaced by a new capture.
        if (playerMagicData.getAdditionalCastData() instanceof EscapeShaftCastData existing) {
            castData = existing;
        } else {
            // The start is captured on the first server tick of the channel, so the caster's
            // position at that moment is the reference.
            castData = new EscapeShaftCastData();
            castData.captureStartPosition(entity);
            playerMagicData.setAdditionalCastData(castData);
        }
        // The squared distance is compared with a squared threshold, which saves a square root.
        if (castData.displacementSqr(entity) > EscapeShaftCastData.MOVEMENT_THRESHOLD_SQR) {
            SpellCastInterrupter.cancelCast(entity, playerMagicData);
            // Returning after the cancel skips the hurt check on a cast that has already stopped.
            return;
        }
        SpellCastInterrupter.cancelCastIfHurt(entity, playerMagicData);
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Only server players get the ride. Other casters still reach super.onCast.
        if (entity instanceof ServerPlayer player && world instanceof ServerLevel serverLevel) {
            EscapeShaftRiseEntity rise = new EscapeShaftRiseEntity(EntityTypeRegistry.ESCAPE_SHAFT_RISE.get(), serverLevel);
            rise.setPos(player.getX(), player.getY(), player.getZ());
            // The rise is added to the level before the player mounts it. The true argument forces
            // the mount past the usual riding checks.
            serverLevel.addFreshEntity(rise);
            player.startRiding(rise, true);
        }
        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }
}
