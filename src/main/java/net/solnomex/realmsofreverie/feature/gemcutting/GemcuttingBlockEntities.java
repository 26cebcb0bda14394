/*
 * Registers the gemcutter's table block entity type, built by GemcuttersTableBlockEntity::new and
 * bound to the GEMCUTTERS_TABLE block. The supplier runs at registry time, so the block holder is
 * read only after blocks are registered.
 */
package net.solnomex.realmsofreverie.feature.gemcutting;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class GemcuttingBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "realmsofreverie");

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<GemcuttersTableBlockEntity>> GEMCUTTERS_TABLE =
            BLOCK_ENTITIES.register("gemcutters_table", () -> BlockEntityType.Builder
                    .of(GemcuttersTableBlockEntity::new, GemcuttingBlocks.GEMCUTTERS_TABLE.get())
                    .build(null));

    private GemcuttingBlockEntities() {}

    /**
     * Must receive the mod event bus during construction.
     */
    public static void register(IEventBus modBus) {
        BLOCK_ENTITIES.register(modBus);
    }
}
