/*
 * Fells connected wood over a long cast. The pre-cast check needs a 16-block ray from the caster's
 * eyes to hit a block tagged as a log, and otherwise tells a player why on the action bar. Cast
 * ticks only check for damage, and no target is kept. So onCast casts the ray again when the cast
 * ends. For a player on the server it gathers that log and the logs joined to it face by face,
 * breadth first and up to a per-level cap, and hands the list to ExcavateManager.start.
 */
package net.solnomex.realmsofreverie.spells.harvest.woodsong;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.solnomex.realmsofreverie.spells.ReverieSchools;
import net.solnomex.realmsofreverie.spells.harvest.excavate.ExcavateManager;
import net.solnomex.realmsofreverie.utils.SpellCastInterrupter;

/**
 * Fells the wood: the log the caster looks at and the logs joined to it face by face, nearest
 * first and up to a cap by level, are broken as the caster through ExcavateManager.
 */
public class WoodsongSpell extends AbstractSpell {
    /**
     * Registry id realmsofreverie:woodsong, handed out by getSpellResource.
     */
    private static final ResourceLocation SPELL_ID = ResourceLocation.fromNamespaceAndPath("realmsofreverie", "woodsong");

    /**
     * Forty ticks, which is two seconds at 20 ticks per second.
     */
    private static final int CAST_TIME_TICKS = 40;
    private static final int BASE_MANA_COST = 30;
    /**
     * These feed the library's mana cost, so higher levels cost more mana.
     */
    private static final int MANA_COST_PER_LEVEL = 10;
    private static final int BASE_SPELL_POWER = 1;
    /**
     * Spell power is 1 at every level, so the level changes only the log cap.
     */
    private static final int SPELL_POWER_PER_LEVEL = 0;
    private static final int MAX_LEVEL = 3;
    private static final double COOLDOWN_SECONDS = 300.0D;

    /**
     * Ray length in blocks.
     */
    private static final int TARGET_REACH = 16;
    /** Indexed by the clamped level index: the most logs one cast fells. */
    private static final int[] LOG_CAP_BY_LEVEL = {32, 64, 128};

    /**
     * Rare or better, in the harvest school, up to level 3 and never crafted.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(ReverieSchools.HARVEST_RESOURCE)
            .setMaxLevel(MAX_LEVEL)
            .setCooldownSeconds(COOLDOWN_SECONDS)
            .setAllowCrafting(false)
            .build();

    public WoodsongSpell() {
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
        // The result is ignored; with no per-tick state, there is nothing left to skip.
        SpellCastInterrupter.cancelCastIfHurt(entity, playerMagicData);
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Tooltip cap; level 3 gives index 2 and so 128 logs.
        return List.of(Component.translatable("ui.realmsofreverie.woodsong_logs", LOG_CAP_BY_LEVEL[clampLevelIndex(spellLevel)]));
    }

    @Override
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // Only a ray ending on a log lets the cast start.
        if (raycastLog(level, entity) == null) {
            sendFailure(entity, "ui.realmsofreverie.woodsong_no_tree");
            return false;
        }
        return true;
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Non-player casters and client-side calls break nothing, but super.onCast still runs
        // below.
        if (entity instanceof ServerPlayer player && world instanceof ServerLevel serverLevel) {
            // Cast again at the end of the cast, so the tree felled is the one looked at now;
            // looking away from logs by then makes this null and nothing is broken.
            BlockPos start = raycastLog(serverLevel, entity);
            if (start != null) {
                // The list reaches ExcavateManager in breadth-first order, so the start log comes
                // first.
                ExcavateManager.start(player, serverLevel, joinedLogs(serverLevel, start, LOG_CAP_BY_LEVEL[clampLevelIndex(spellLevel)]), false);
            }
        }
        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }

    /** The start and the logs joined to it face by face, breadth first (nearest first), at most cap. */
    private static List<BlockPos> joinedLogs(Level level, BlockPos start, int cap) {
        // logs is the result; seen holds every position already queued or rejected; frontier is
        // the breadth-first queue.
        List<BlockPos> logs = new ArrayList<>();
        Set<BlockPos> seen = new HashSet<>();
        Deque<BlockPos> frontier = new ArrayDeque<>();
        frontier.add(start);
        // The start is taken without a tag check, because raycastLog has already checked it.
        seen.add(start);
        // Stops at the cap even when more logs are queued; with cap 32 and a 40-log tree, the 32
        // logs fewest face-steps from the start are kept.
        while (!frontier.isEmpty() && logs.size() < cap) {
            BlockPos pos = frontier.poll();
            logs.add(pos);
            // All six faces, with no diagonals, so logs touching only at an edge or corner are not
            // reached.
            for (Direction direction : Direction.values()) {
                BlockPos next = pos.relative(direction);
                // seen.add returns false for a position met before, so each neighbour's block
                // state is read at most once, and non-logs are never tested again.
                if (seen.add(next) && level.getBlockState(next).is(BlockTags.LOGS)) {
                    frontier.add(next);
                }
            }
        }
        return logs;
    }

    /** The log the caster looks at, the first block within reach (water ignored); null when that is no log. */
    private static BlockPos raycastLog(Level level, LivingEntity entity) {
        Vec3 eye = entity.getEyePosition();
        Vec3 look = entity.getViewVector(1.0F);
        Vec3 reach = eye.add(look.x * TARGET_REACH, look.y * TARGET_REACH, look.z * TARGET_REACH);
        BlockHitResult hit = level.clip(new ClipContext(eye, reach, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity));
        // Nothing within reach.
        if (hit.getType() == HitResult.Type.MISS) return null;
        // A copy, because the position goes into the result list.
        BlockPos pos = hit.getBlockPos().immutable();
        // A hit on any block that is not a log counts as no target.
        return level.getBlockState(pos).is(BlockTags.LOGS) ? pos : null;
    }

    private static int clampLevelIndex(int spellLevel) {
        // Maps any level onto 0..2: 0 or less gives 0, and 4 or more gives 2.
        return Math.clamp(spellLevel, 1, MAX_LEVEL) - 1;
    }

    /**
     * Shows the translated key in red on the player's action bar.
     */
    private static void sendFailure(LivingEntity entity, String translationKey) {
        // Only players are told; other casters are refused silently.
        if (entity instanceof ServerPlayer serverPlayer) {
            serverPlayer.connection.send(new ClientboundSetActionBarTextPacket(
                    Component.translatable(translationKey).withStyle(ChatFormatting.RED)));
        }
    }
}
