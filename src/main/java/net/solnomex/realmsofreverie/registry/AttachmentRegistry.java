/*
 * Declares the mod's data attachment types in a DeferredRegister under the realmsofreverie
 * namespace. register must be given the mod event bus so the entries are created; after that, the
 * suppliers return the registered types.
 */
package net.solnomex.realmsofreverie.registry;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.solnomex.realmsofreverie.feature.soulspace.SoulSpaceData;

public final class AttachmentRegistry {

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "realmsofreverie");

    /**
     * Stored as a long per holder, 0 when never set, and written to save data through Codec.LONG.
     */
    public static final Supplier<AttachmentType<Long>> SPAWNER_REACTIVATE_AT =
            ATTACHMENT_TYPES.register("spawner_reactivate_at", () -> AttachmentType.builder(() -> 0L)
                    .serialize(Codec.LONG)
                    .build());

    // Per-player Soul Space.
    public static final Supplier<AttachmentType<SoulSpaceData>> SOUL_SPACE =
            ATTACHMENT_TYPES.register("soul_space", () -> AttachmentType.builder(SoulSpaceData::new)
                    .serialize(SoulSpaceData.CODEC)
                    // Retained across death.
                    .copyOnDeath()
                    .build());

    /**
     * Holds only static registrations, so it is never instantiated.
     */
    private AttachmentRegistry() {
    }

    public static void register(IEventBus eventBus) {
        ATTACHMENT_TYPES.register(eventBus);
    }

}
