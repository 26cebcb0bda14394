// Stand-in for NeoForge's AttachmentHolder: only the members Realms of Reverie and the launcher call.
package net.neoforged.neoforge.attachment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Something data can be attached to (entities, block entities), saved with it through each type's codec. */
public abstract class AttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    /** The holder's value of an attachment type, made from its default when first asked for. */
    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return (T) attachments.computeIfAbsent(type.get(), attachment -> attachment.createDefault());
    }

    public <T> boolean hasData(Supplier<AttachmentType<T>> type) {
        return attachments.containsKey(type.get());
    }

    /** Sets the value; returns the one it replaced, or null. */
    @SuppressWarnings("unchecked")
    public <T> T setData(Supplier<AttachmentType<T>> type, T value) {
        return (T) attachments.put(type.get(), value);
    }

    /** Saves the attachments that have a codec, under {@code neoforge:attachments}. */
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

    /** Copies another holder's attachments through their codecs: those kept through death, or all. */
    protected void copyAttachmentsFrom(AttachmentHolder other, boolean onDeath) {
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
}
