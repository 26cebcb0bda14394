/*
 * Registers the block entity type for the smithing anvil, tying SmithingAnvilBlockEntity's
 * constructor to the smithing anvil block.
 */
package net.solnomex.realmsofreverie.feature.smithing;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class SmithingBlockEntities {

    private SmithingBlockEntities() {}

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "realmsofreverie");

    /**
     * The block is fetched inside the supplier because block entity types register after blocks,
     * so SMITHING_ANVIL already holds a value by then. build receives no data-fixer type, and the
     * suppression quiets the nullness inspection on that null.
     */
    @SuppressWarnings("DataFlowIssue")
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SmithingAnvilBlockEntity>> SMITHING_ANVIL =
            BLOCK_ENTITIES.register("smithing_anvil", () -> BlockEntityType.Builder
                    .of(SmithingAnvilBlockEntity::new, SmithingBlocks.SMITHING_ANVIL.get())
                    .build(null));

    public static void register(IEventBus modEventBus) {
        BLOCK_ENTITIES.register(modEventBus);
    }
}
