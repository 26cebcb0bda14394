// Stand-in for Minecraft's Entity: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;

/** Something in a level, with a position and a facing. */
public abstract class Entity extends AttachmentHolder {
    private final Level level;
    private final UUID uuid;
    private final CompoundTag persistentData = new CompoundTag();
    private final Set<String> tags = new LinkedHashSet<>();
    /** Ticks the entity has lived. */
    public int tickCount;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private boolean crouching;
    private int remainingFireTicks;
    private boolean sprinting;
    private float xRot;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private boolean removed;
    /** Whether the entity moves through blocks. */
    public boolean noPhysics;
    /** How far the entity has fallen since it last stood on the ground. */
    public float fallDistance;

    protected Entity(Level level) {
        this(level, UUID.randomUUID());
    }

    /** An entity of a registered type, as the mods' own entities are made. */
    protected Entity(EntityType<?> type, Level level) {
        this(level);
        defineSynchedData(new SynchedEntityData.Builder(this));
    }

    /** Declares the data the entity keeps in step with the clients; none by default. */
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    /** Reads the entity's own saved fields; none by default. */
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    /** Writes the entity's own fields to be saved; none by default. */
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    protected Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    /** Saves the entity's data: its attachments that have a codec, its tags, and its kind's own data. */
    @Override
    public CompoundTag saveWithoutId(CompoundTag tag) {
        super.saveWithoutId(tag);
        ListTag savedTags = new ListTag();
        tags.forEach(name -> savedTags.add(new StringTag(name)));
        tag.put("Tags", savedTags);
        addAdditionalSaveData(tag);
        return tag;
    }

    /** Loads what {@link #saveWithoutId} saved. */
    @Override
    public void load(CompoundTag tag) {
        super.load(tag);
        ListTag savedTags = tag.getList("Tags");
        for (int index = 0; index < savedTags.size(); index++) {
            if (savedTags.get(index) instanceof StringTag name) {
                tags.add(name.value());
            }
        }
        readAdditionalSaveData(tag);
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Moves the entity to the point, as a teleport does. */
    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public double distanceToSqr(Entity other) {
        return position().distanceToSqr(other.position());
    }

    /** The point the entity's eyes are at. */
    public Vec3 getEyePosition() {
        return new Vec3(x, y + getEyeHeight(), z);
    }

    /** The height of the eyes above the feet; none for an entity without eyes. */
    public float getEyeHeight() {
        return 0F;
    }

    /** The unit vector the entity looks along, from its pitch and yaw (yaw 0: south, pitch 90: down). */
    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    /**
     * Whether the entity stands on the ground: its feet at the top of a block that is neither air
     * nor fluid.
     */
    public boolean onGround() {
        BlockPos below = new BlockPos(getBlockX(), (int) Math.floor(y) - 1, getBlockZ());
        return y == Math.floor(y) && !level.getBlockState(below).isAir() && level.getFluidState(below).isEmpty();
    }

    /** Forgets the fall so far, so landing hurts as from where it stands. */
    public void resetFallDistance() {
        fallDistance = 0F;
    }

    /** Turns gravity off for the entity; entities do not move on their own here. */
    public void setNoGravity(boolean noGravity) {
    }

    /** Hides the entity from view; nothing is drawn here. */
    public void setInvisible(boolean invisible) {
    }

    /** Gets on {@code vehicle}, off any other first; false for itself. */
    public boolean startRiding(Entity vehicle, boolean force) {
        if (vehicle == this) {
            return false;
        }
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.positionRider(this);
        return true;
    }

    /** Gets off the vehicle it rides, if any. */
    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    /** What the entity rides, or null. */
    public Entity getVehicle() {
        return vehicle;
    }

    /** The first entity riding this one, or null. */
    public Entity getFirstPassenger() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    /** Moves the passenger to where it rides: at this entity's position. */
    public void positionRider(Entity passenger) {
        passenger.setPos(x, y, z);
    }

    /** Takes the entity out of the level, its passengers off it. */
    public void discard() {
        List.copyOf(passengers).forEach(Entity::stopRiding);
        stopRiding();
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    /** Plays a sound at the entity; no sound is played here. */
    public void playSound(SoundEvent sound, float volume, float pitch) {
    }

    /** One tick of the entity's life. */
    public void tick() {
        tickCount++;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /** Data mods keep on the entity. */
    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    /** Whether fire and lava leave the entity unharmed; no kind here is. */
    public boolean fireImmune() {
        return false;
    }

    /** Sets the entity alight for at least the time. */
    public void igniteForSeconds(float seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20.0F));
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    /** Whether the entity is sneaking, as the sneak key sets it. */
    public boolean isCrouching() {
        return crouching;
    }

    public void setShiftKeyDown(boolean keyDown) {
        this.crouching = keyDown;
    }

    /** The horizontal direction the entity looks in. */
    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    /** The server the entity is on; null on the client. */
    public MinecraftServer getServer() {
        return level instanceof ServerLevel server ? server.getServer() : null;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /** The entity's tags (what {@code /tag} sets), in the order added. */
    public Set<String> getTags() {
        return Collections.unmodifiableSet(tags);
    }

    /** Adds the tag; false when the entity had it. */
    public boolean addTag(String tag) {
        return tags.add(tag);
    }

    /** Removes the tag; false when the entity did not have it. */
    public boolean removeTag(String tag) {
        return tags.remove(tag);
    }
}
