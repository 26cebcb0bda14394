// Stand-in for Minecraft's Level: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.BlockCapability;

/**
 * A world on one side: block states, block entities (ticked through their block's ticker),
 * entities (ticked too), a clock and a random source. Unset positions hold air.
 */
public abstract class Level {
    /** The lowest block height, where a column with no blocks has its top. */
    private static final int OVERWORLD_FLOOR = -64;
    /** Steps a ray takes per block in {@link #clip}. */
    private static final int CLIP_STEPS_PER_BLOCK = 64;
    public final RandomSource random = RandomSource.create();
    public final boolean isClientSide;
    private long gameTime;
    /** Whether it rains, and the ticks it still will. */
    protected boolean raining;
    protected int rainTime;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();

    protected Level(boolean clientSide) {
        this.isClientSide = clientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public long getGameTime() {
        return gameTime;
    }

    /** Sets the clock, as the server's time reaching a client does. */
    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public boolean isRaining() {
        return raining;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public RandomSource getRandom() {
        return random;
    }

    public abstract RegistryAccess registryAccess();

    public abstract RecipeManager getRecipeManager();

    /** The players in this level. */
    public abstract List<? extends Player> players();

    public Player getPlayerByUUID(UUID uuid) {
        return players().stream().filter(player -> player.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Puts a state at {@code pos}. A different block replacing the old one runs the old one's
     * removal and, for an entity block, makes the new block entity. False when nothing changed.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) {
            return false;
        }
        pos = pos.immutable();
        blocks.put(pos, state);
        if (!old.is(state.getBlock())) {
            old.getBlock().removed(old, this, pos, state);
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
                blockEntity.setLevel(this);
                blockEntities.put(pos, blockEntity);
            }
        } else if (blockEntities.containsKey(pos)) {
            blockEntities.get(pos).setBlockState(state);
        }
        return true;
    }

    /** Puts a state at {@code pos}, telling the clients and the neighbours. */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    /**
     * Follows the ray from its start to its end and returns the first block it enters whose
     * outline it meets (any block but air and fluids, as full cubes), else a miss at the end.
     */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        int steps = (int) Math.ceil(Math.sqrt(from.distanceToSqr(to)) * CLIP_STEPS_PER_BLOCK);
        BlockPos previous = null;
        for (int step = 0; step <= steps; step++) {
            double along = steps == 0 ? 0 : (double) step / steps;
            BlockPos pos = new BlockPos((int) Math.floor(from.x + (to.x - from.x) * along),
                    (int) Math.floor(from.y + (to.y - from.y) * along), (int) Math.floor(from.z + (to.z - from.z) * along));
            if (pos.equals(previous)) {
                continue;
            }
            BlockState state = getBlockState(pos);
            if (!state.isAir() && !(state.getBlock() instanceof LiquidBlock)) {
                return new BlockHitResult(pos, enteredFace(previous, pos));
            }
            previous = pos;
        }
        return BlockHitResult.miss(to, Direction.UP, new BlockPos((int) Math.floor(to.x), (int) Math.floor(to.y), (int) Math.floor(to.z)));
    }

    /** The face of {@code pos} a ray from {@code previous} came through. */
    private static Direction enteredFace(BlockPos previous, BlockPos pos) {
        if (previous == null) {
            return Direction.UP;
        }
        for (Direction direction : Direction.values()) {
            if (pos.relative(direction).equals(previous)) {
                return direction;
            }
        }
        return Direction.UP;
    }

    /** The fluid the block at {@code pos} holds. */
    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    /**
     * The height of the column at x, z: one above its highest block that is not air, or the
     * overworld's floor, -64, where it has none.
     */
    public int getHeight(Heightmap.Types type, int x, int z) {
        int height = OVERWORLD_FLOOR;
        for (Map.Entry<BlockPos, BlockState> block : blocks.entrySet()) {
            BlockPos pos = block.getKey();
            if (pos.getX() == x && pos.getZ() == z && !block.getValue().is(Blocks.AIR)) {
                height = Math.max(height, pos.getY() + 1);
            }
        }
        return height;
    }

    /** Replaces the block with air. */
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /** Whether the block's chunk is loaded; the whole level is. */
    public boolean isLoaded(BlockPos pos) {
        return true;
    }

    /** What the block entity at {@code pos} offers as the capability, or null. */
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        BlockEntity blockEntity = getBlockEntity(pos);
        return blockEntity == null ? null : capability.getCapability(blockEntity, context);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void removeBlockEntity(BlockPos pos) {
        blockEntities.remove(pos);
    }

    /** Tells the clients watching {@code pos} that its block changed; the server's level sends it. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** Plays a sound to the players near {@code pos} except {@code except}; no sound is played here. */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** Shows a particle; none is shown here. */
    public <T> void addParticle(T particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    /** Plays a sound at a point; no sound is played here. */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    /** The entities of the class, players among them, whose position is in the box and that pass the filter. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : Stream.concat(entities.stream(), players().stream()).toList()) {
            if (type.isInstance(entity) && box.contains(entity.position()) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** The entities added to this level, players aside, oldest first. */
    public List<Entity> getEntities() {
        return entities;
    }

    /** One tick: the clock and the rain's time move on, block entities with a ticker tick, then the entities; removed ones leave. */
    public void tick() {
        gameTime++;
        if (raining && --rainTime <= 0) {
            raining = false;
        }
        tickBlockEntities();
        List.copyOf(entities).forEach(entity -> {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        });
        entities.removeIf(Entity::isRemoved);
    }

    /** Each block entity with a ticker ticks. */
    public void tickBlockEntities() {
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            tickBlockEntity(blockEntity);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        BlockState state = getBlockState(blockEntity.getBlockPos());
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntityTicker<T> ticker = entityBlock.getTicker(this, state,
                    (net.minecraft.world.level.block.entity.BlockEntityType<T>) blockEntity.getType());
            if (ticker != null) {
                ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
            }
        }
    }
}
