/*
 * Registers the smelter block entity type in a DeferredRegister under realmsofreverie; register
 * wires it to the mod event bus.
 */
package net.solnomex.realmsofreverie.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.solnomex.realmsofreverie.blocks.smelter.SmelterBlockEntity;

public final class BlockEntityRegistry {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "realmsofreverie");

    /**
     * The supplier runs at registration time and reads BlockRegistry.SMELTER then, so that block
     * must be registered first. The type is valid only on that block, and build receives null as
     * its data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SmelterBlockEntity>> SMELTER =
            BLOCK_ENTITY_TYPES.register("smelter", () ->
                    BlockEntityType.Builder.of(
                            SmelterBlockEntity::new,
                            BlockRegistry.SMELTER.get()
                    ).build(null));

    private BlockEntityRegistry() {
    }

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITY_TYPES.register(eventBus);
    }
}
