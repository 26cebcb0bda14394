/*
 * Grows plants around the block the caster looks at, over a long cast. checkPreCastConditions
 * refuses to start when a 16-block ray from the eyes hits nothing, and tells a player why on the
 * action bar. On the first server cast tick that finds no VerdantCascadeCastData, onServerCastTick
 * stores one holding the ray's hit, unless the caster was hurt. onCast then grows around that
 * stored position, or around a fresh ray's hit when nothing was stored. Each block in a cube
 * around the target gets one bone-meal attempt. The cube's half-width comes from the level through
 * clampLevelIndex.
 */
package net.solnomex.realmsofreverie.spells.harvest.verdant_cascade;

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
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.solnomex.realmsofreverie.spells.ReverieSchools;
import net.solnomex.realmsofreverie.utils.SpellCastInterrupter;

/**
 * Bone meal over an area: every block around the block the caster looks at that takes bone meal
 * gets one step of it. The target is locked on the first cast tick.
 */
public class VerdantCascadeSpell extends AbstractSpell {
    /**
     * Registry id realmsofreverie:verdant_cascade, handed out by getSpellResource.
     */
    private static final ResourceLocation SPELL_ID = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "verdant_cascade");

    /**
     * Forty ticks, which is two seconds at the game's 20 ticks per second.
     */
    private static final int CAST_TIME_TICKS = 40;
    private static final int BASE_MANA_COST = 30;
    /**
     * These feed the library's mana cost, so higher levels cost more mana.
     */
    private static final int MANA_COST_PER_LEVEL = 15;
    private static final int BASE_SPELL_POWER = 1;
    /**
     * Spell power stays at 1 for every level, so the level changes only the radius through
     * RADIUS_BY_LEVEL.
     */
    private static final int SPELL_POWER_PER_LEVEL = 0;
    private static final int MAX_LEVEL = 3;
    /**
     * Five minutes.
     */
    private static final double COOLDOWN_SECONDS = 300.0D;

    /**
     * Ray length in blocks; the look vector is scaled by it to reach the ray's end point.
     */
    private static final int TARGET_REACH = 16;
    /** Indexed by the clamped level index. */
    private static final int[] RADIUS_BY_LEVEL = {2, 3, 4};

    /**
     * Rare or better, in the harvest school, up to level 3 and never crafted; built once per
     * instance and handed out by getDefaultConfig.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(ReverieSchools.HARVEST_RESOURCE)
            .setMaxLevel(MAX_LEVEL)
            .setCooldownSeconds(COOLDOWN_SECONDS)
            .setAllowCrafting(false)
            .build();

    public VerdantCascadeSpell() {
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
        // Tooltip radius for the level; level 2 gives index 1 and so radius 3.
        return List.of(Component.translatable("ui.realmsofreverie.verdant_cascade_radius", RADIUS_BY_LEVEL[clampLevelIndex(spellLevel)]));
    }

    @Override
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // Uses the same ray as the lock and the fallback, so a cast only starts while some block
        // is in reach.
        if (raycastTarget(level, entity) == null) {
            if (entity instanceof ServerPlayer serverPlayer) {
                serverPlayer.connection.send(new ClientboundSetActionBarTextPacket(
                        Component.translatable("ui.realmsofreverie.verdant_cascade_no_target").withStyle(ChatFormatting.RED)));
            }
            // False keeps the cast from starting.
            return false;
        }
        return true;
    }

    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // When the interrupter returns true, nothing more happens this tick, so a hurt caster
        // locks no target.
        if (SpellCastInterrupter.cancelCastIfHurt(entity, playerMagicData)) return;
        // The first tick locks the target, so turning during the cast changes nothing.
        if (playerMagicData.getAdditionalCastData() instanceof VerdantCascadeCastData) return;
        // The data is stored before the ray is cast, so later ticks skip this step even when this
        // ray misses and hands null to setLockedTarget.
        VerdantCascadeCastData castData = new VerdantCascadeCastData();
        playerMagicData.setAdditionalCastData(castData);
        castData.setLockedTarget(raycastTarget(level, entity));
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // The locked target wins; a fresh ray is only used when no cast data of this type exists
        // or it holds no lock, as when the spell is cast without passing through the cast ticks.
        BlockPos target = playerMagicData.getAdditionalCastData() instanceof VerdantCascadeCastData castData && castData.hasLockedTarget()
                ? castData.getLockedTarget() : raycastTarget(world, entity);
        // Growth only runs on the server, and a null target grows nothing.
        if (target != null && world instanceof ServerLevel serverLevel) {
            growAround(serverLevel, target, RADIUS_BY_LEVEL[clampLevelIndex(spellLevel)]);
        }
        // Runs whether or not anything grew, so the library's own cast handling is never skipped.
        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }

    /** One bone-meal step for each block within the radius, on every axis, that takes it. */
    private static void growAround(ServerLevel level, BlockPos target, int radius) {
        // A cube, not a ball: radius 2 checks 5×5×5 = 125 positions and radius 4 checks 9×9×9 =
        // 729.
        for (BlockPos pos : BlockPos.betweenClosed(target.offset(-radius, -radius, -radius), target.offset(radius, radius, radius))) {
            BlockState state = level.getBlockState(pos);
            // The block must take bone meal, accept it in its current state, and pass its own
            // success roll; only then is the step applied.
            if (state.getBlock() instanceof BonemealableBlock growable
                    && growable.isValidBonemealTarget(level, pos, state)
                    && growable.isBonemealSuccess(level, level.getRandom(), pos, state)) {
                // betweenClosed hands out one mutable position reused on every pass, so a fixed
                // copy is given to the block.
                growable.performBonemeal(level, level.getRandom(), pos.immutable(), state);
            }
        }
    }

    /** The first block the caster looks at within reach, water ignored; null when none. */
    private static BlockPos raycastTarget(Level level, LivingEntity entity) {
        Vec3 eye = entity.getEyePosition();
        Vec3 look = entity.getViewVector(1.0F);
        // End point: eye plus 16 times the unit view vector, so the ray ends 16 blocks away in the
        // look direction.
        Vec3 reach = eye.add(look.x * TARGET_REACH, look.y * TARGET_REACH, look.z * TARGET_REACH);
        // Hits block outline shapes and passes through fluids, so aiming across water targets the
        // block beneath.
        BlockHitResult hit = level.clip(new ClipContext(eye, reach, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity));
        // A copy is returned, because it is stored in the cast data and used ticks later.
        return hit.getType() == HitResult.Type.MISS ? null : hit.getBlockPos().immutable();
    }

    private static int clampLevelIndex(int spellLevel) {
        // Maps any level onto 0..2 for the per-level tables: 0 or less gives 0, 2 gives 1, and 5
        // gives 2.
        return Math.clamp(spellLevel, 1, MAX_LEVEL) - 1;
    }
}
