// Stand-in for Minecraft's Entity: only the members Realms of Reverie and the launcher call.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Something in a level, with a position and a facing. */
public abstract class Entity {
    private final Level level;
    private final UUID uuid;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private final CompoundTag persistentData = new CompoundTag();
    /** Ticks the entity has lived. */
    public int tickCount;
    private double x;
    private double y;
    private double z;
    private float yRot;

    protected Entity(Level level) {
        this(level, UUID.randomUUID());
    }

    protected Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    /** The entity's value of an attachment type, made from its default when first asked for. */
    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return (T) attachments.computeIfAbsent(type.get(), attachment -> attachment.createDefault());
    }

    public <T> boolean hasData(Supplier<AttachmentType<T>> type) {
        return attachments.containsKey(type.get());
    }

    /** Saves the entity's data: here, its attachments that have a codec. */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        CompoundTag saved = new CompoundTag();
        attachments.forEach((type, value) -> {
            if (type.codec() != null) {
                saved.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), encode(type, value));
            }
        });
        tag.put("neoforge:attachments", saved);
        return tag;
    }

    /** Loads what {@link #saveWithoutId} saved. */
    public void load(CompoundTag tag) {
        CompoundTag saved = tag.getCompound("neoforge:attachments");
        for (String id : saved.getAllKeys()) {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(id));
            if (type != null && type.codec() != null) {
                type.codec().parse(NbtOps.INSTANCE, saved.get(id)).result().ifPresent(value -> attachments.put(type, value));
            }
        }
    }

    /** Copies another entity's attachments through their codecs: those kept through death, or all. */
    protected void copyAttachmentsFrom(Entity other, boolean onDeath) {
        other.attachments.forEach((type, value) -> {
            if ((!onDeath || type.copyOnDeath()) && type.codec() != null) {
                type.codec().parse(NbtOps.INSTANCE, encode(type, value)).result().ifPresent(copy -> attachments.put(type, copy));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> Tag encode(AttachmentType<T> type, Object value) {
        return type.codec().encodeStart(NbtOps.INSTANCE, (T) value).getOrThrow();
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

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    /** The horizontal direction the entity looks in. */
    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }
}
