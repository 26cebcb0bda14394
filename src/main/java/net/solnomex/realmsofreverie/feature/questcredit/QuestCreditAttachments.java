/*
 * Declares three entity attachment types under the "realmsofreverie" namespace: two that each
 * start as an empty ContributionLog, and one holding an optional owner UUID that starts empty. The
 * returned suppliers can be read only after the registry event has run, so register must be called
 * on the mod event bus first.
 */
package net.solnomex.realmsofreverie.feature.questcredit;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Entity-attached quest credit state. */
public final class QuestCreditAttachments {
    /**
     * This must stay declared above the public fields, because static initializers run in textual
     * order and their register calls need it already set.
     */
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "realmsofreverie");

    private QuestCreditAttachments() {
    }

    /** Players credited toward killing the entity. */
    public static final Supplier<AttachmentType<ContributionLog>> KILL_CONTRIBUTORS =
            ATTACHMENT_TYPES.register("kill_contributors", () -> AttachmentType.builder(ContributionLog::new).build());

    /** Players supporting the combat around the entity. */
    public static final Supplier<AttachmentType<ContributionLog>> COMBAT_SUPPORTERS =
            ATTACHMENT_TYPES.register("combat_supporters", () -> AttachmentType.builder(ContributionLog::new).build());

    /** The owning player of a summoned entity, if any. */
    public static final Supplier<AttachmentType<Optional<UUID>>> SUMMON_OWNER =
            ATTACHMENT_TYPES.register("summon_owner", () -> AttachmentType.builder(Optional::<UUID>empty).build());

    static void register(IEventBus modEventBus) {
        // Subscribes the deferred register to the bus so its three entries are added when the
        // registry event fires.
        ATTACHMENT_TYPES.register(modEventBus);
    }
}
