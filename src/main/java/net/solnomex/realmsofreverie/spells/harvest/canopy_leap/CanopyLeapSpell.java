/*
 * Defines a long-cast spell that teleports the caster to the top of the tree they are looking at.
 * resolveDestination raycasts along the view to a log or leaf block, asks CanopyScanner for the
 * canopy top within a level-based climb cap, and checks for air above that top. During the
 * pre-cast check, each failure is shown to server players on the action bar. On the first server
 * cast tick the destination is stored in CanopyLeapCastData, and onCast reuses it. The leap then
 * teleports the caster, clears fall distance, applies slow falling and plays particles and sounds
 * at both ends.
 */
package net.solnomex.realmsofreverie.spells.harvest.canopy_leap;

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
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.solnomex.realmsofreverie.spells.ReverieSchools;
import net.solnomex.realmsofreverie.utils.SpellCastInterrupter;

public class CanopyLeapSpell extends AbstractSpell {
    private final static ResourceLocation SPELL_ID = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "canopy_leap");

    /**
     * At 20 ticks per second, 40 ticks is a two-second cast.
     */
    private final static int CAST_TIME_TICKS = 40;

    private final static int BASE_MANA_COST = 30;
    private final static int MANA_COST_PER_LEVEL = 0;

    private final static int BASE_SPELL_POWER = 16;
    private final static int SPELL_POWER_PER_LEVEL = 8;

    private final static int MAX_LEVEL = 3;

    private final static double COOLDOWN_SECONDS = 300.0D;
    /**
     * Spell power is rounded and clamped into this range to give the raycast length in blocks.
     */
    private final static int MIN_REACH = 16;
    private final static int MAX_REACH = 64;

    /**
     * Indexed by clampLevelIndex, so level 1 scans up to 64 blocks of tree and level 3 scans up to
     * 128.
     */
    private final static int[] CLIMB_CAP_BY_LEVEL = {64, 96, 128};
    /**
     * The arrival point at top+3 falls inside the four air blocks that hasLandingClearance
     * requires above the top.
     */
    private final static int ARRIVAL_HEIGHT_ABOVE_CANOPY = 3;
    private final static int REQUIRED_VERTICAL_CLEARANCE = 4;

    /**
     * Three seconds of slow falling soften the drop from three blocks above the canopy.
     */
    private final static int SLOW_FALLING_TICKS = 60;
    private final static int LEAP_PARTICLE_COUNT = 24;

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(ReverieSchools.HARVEST_RESOURCE)
            .setMaxLevel(MAX_LEVEL)
            .setCooldownSeconds(COOLDOWN_SECONDS)
            .setAllowCrafting(false)
            .build();

    public CanopyLeapSpell() {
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
        return List.of(
                Component.translatable(
                        "ui.realmsofreverie.canopy_leap_reach",
                        reachDistance(spellLevel, caster)
                )
        );
    }

    @Override
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // Messages are sent only here, so the player learns why a cast was refused before it
        // starts. Later calls resolve silently.
        return resolveDestination(level, spellLevel, entity, true) != null;
    }

    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        if (SpellCastInterrupter.cancelCastIfHurt(entity, playerMagicData)) return;
        // Existing cast data means the destination was already locked on an earlier tick, so only
        // the first tick computes it.
        if (playerMagicData.getAdditionalCastData() instanceof CanopyLeapCastData) return;

        // Lock the destination on the first cast tick so turning during the cast doesn't change it
        CanopyLeapCastData castData = new CanopyLeapCastData();
        playerMagicData.setAdditionalCastData(castData);
        // A failed resolve stores null here. hasLockedDestination is then false, and onCast
        // resolves again.
        castData.setLockedDestination(resolveDestination(level, spellLevel, entity, false));
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        Vec3 destination = resolveLockedDestination(world, spellLevel, entity, playerMagicData);
        // Teleport and effects run only on the server. A null destination skips the leap, but
        // super.onCast still runs.
        if (destination != null && world instanceof ServerLevel serverLevel) {
            performLeap(serverLevel, entity, destination);
        }
        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }

    private Vec3 resolveLockedDestination(Level world, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // This prefers the point locked at cast start. Turning during the cast therefore does not
        // move the target unless nothing was locked.
        if (playerMagicData.getAdditionalCastData() instanceof CanopyLeapCastData castData && castData.hasLockedDestination()) {
            return castData.getLockedDestination();
        }
        return resolveDestination(world, spellLevel, entity, false);
    }

    private void performLeap(ServerLevel level, LivingEntity entity, Vec3 destination) {
        Vec3 origin = entity.position();
        // The caster is dismounted first so the teleport moves the caster alone.
        entity.stopRiding();
        entity.teleportTo(destination.x, destination.y, destination.z);
        // Fall distance built up before the leap is discarded, so landing on the canopy does not
        // count the height of the earlier fall.
        entity.resetFallDistance();
        // The arguments give amplifier 0, not ambient, no particles, with the effect icon shown.
        entity.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, SLOW_FALLING_TICKS, 0, false, false, true));

        // The origin burst is raised one block so it centres on the body rather than the feet. The
        // destination burst is already three blocks above the canopy.
        level.sendParticles(ParticleTypes.SPORE_BLOSSOM_AIR, origin.x, origin.y + 1.0D, origin.z, LEAP_PARTICLE_COUNT, 0.3D, 0.5D, 0.3D, 0.0D);
        level.sendParticles(ParticleTypes.SPORE_BLOSSOM_AIR, destination.x, destination.y, destination.z, LEAP_PARTICLE_COUNT, 0.4D, 0.4D, 0.4D, 0.0D);
        // A null player means every nearby player, including the caster, hears the sound.
        level.playSound(null, origin.x, origin.y, origin.z, SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 0.7F, 1.3F);
        level.playSound(null, destination.x, destination.y, destination.z, SoundEvents.AZALEA_LEAVES_FALL, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    private Vec3 resolveDestination(Level level, int spellLevel, LivingEntity entity, boolean sendMessages) {
        int levelIndex = clampLevelIndex(spellLevel);

        BlockPos hit = raycastTreeTarget(level, entity, reachDistance(spellLevel, entity));
        if (hit == null) {
            if (sendMessages) sendFailure(entity, "ui.realmsofreverie.canopy_leap_no_tree");
            return null;
        }

        CanopyScanner.CanopyTop canopy = CanopyScanner.findCanopyTop(level, hit, CLIMB_CAP_BY_LEVEL[levelIndex]);
        // Every result other than NOT_A_TREE and OUT_OF_REACH falls to default and is treated as a
        // found top.
        switch (canopy.result()) {
            case NOT_A_TREE -> {
                if (sendMessages) sendFailure(entity, "ui.realmsofreverie.canopy_leap_not_living");
                return null;
            }
            case OUT_OF_REACH -> {
                if (sendMessages) sendFailure(entity, "ui.realmsofreverie.canopy_leap_too_tall");
                return null;
            }
            default -> {
                BlockPos top = canopy.top();
                if (!hasLandingClearance(level, top)) {
                    if (sendMessages) sendFailure(entity, "ui.realmsofreverie.canopy_leap_no_landing");
                    return null;
                }
                // The point is centred on the block horizontally; for example, a top at (10, 70,
                // -4) gives (10.5, 73, -3.5).
                return new Vec3(top.getX() + 0.5D, top.getY() + ARRIVAL_HEIGHT_ABOVE_CANOPY, top.getZ() + 0.5D);
            }
        }
    }

    private static BlockPos raycastTreeTarget(Level level, LivingEntity entity, int distance) {
        Vec3 eye = entity.getEyePosition();
        Vec3 look = entity.getViewVector(1.0F);
        // getViewVector is a unit vector, so the endpoint lies exactly distance blocks from the
        // eye.
        Vec3 reach = eye.add(look.x * distance, look.y * distance, look.z * distance);

        // OUTLINE shapes let leaves stop the ray. Fluid NONE lets the ray pass through water.
        ClipContext clip = new ClipContext(eye, reach, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity);
        BlockHitResult hit = level.clip(clip);
        if (hit.getType() == HitResult.Type.MISS) return null;

        BlockPos pos = hit.getBlockPos();
        BlockState state = level.getBlockState(pos);
        // Only the first block hit counts. A stone wall in front of a tree yields null, which is
        // reported as no tree.
        if (state.is(BlockTags.LOGS) || state.is(BlockTags.LEAVES)) {
            // An immutable copy keeps the stored position from changing if the hit position is
            // mutable.
            return pos.immutable();
        }
        return null;
    }

    private static boolean hasLandingClearance(Level level, BlockPos top) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Blocks top+1 through top+4 must all be air. A single non-air block at any of those
        // heights, such as top+2, refuses the landing.
        for (int dy = 1; dy <= REQUIRED_VERTICAL_CLEARANCE; dy++) {
            cursor.set(top.getX(), top.getY() + dy, top.getZ());
            if (!level.getBlockState(cursor).isAir()) return false;
        }
        return true;
    }

    private static void sendFailure(LivingEntity entity, String translationKey) {
        // Casters that are not server players fail silently.
        if (entity instanceof ServerPlayer serverPlayer) {
            serverPlayer.connection.send(new ClientboundSetActionBarTextPacket(
                    Component.translatable(translationKey).withStyle(ChatFormatting.RED)
            ));
        }
    }

    private int reachDistance(int spellLevel, LivingEntity caster) {
        // Power is rounded, then clamped to 16–64 blocks. For example, 16 gives 16, 23.6 gives 24,
        // 70 gives 64 and 10 gives 16.
        return Math.clamp(Math.round(getSpellPower(spellLevel, caster)), MIN_REACH, MAX_REACH);
    }

    private static int clampLevelIndex(int spellLevel) {
        // The level is clamped to 1–3 before subtracting one, so out-of-range levels such as 0 or
        // 5 map to index 0 or 2 and never overrun CLIMB_CAP_BY_LEVEL.
        return Math.clamp(spellLevel, 1, MAX_LEVEL) - 1;
    }
}
