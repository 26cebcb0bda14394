/*
 * Registers the smithing anvil block and its block properties through a deferred register that
 * register hooks to the mod event bus.
 */
package net.solnomex.realmsofreverie.feature.smithing;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class SmithingBlocks {

    private SmithingBlocks() {}

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(Registries.BLOCK, "realmsofreverie");

    /**
     * Hardness is 5 and blast resistance 1200. requiresCorrectToolForDrops means breaking it with
     * the wrong tool yields no drop. noOcclusion stops the block hiding neighbouring faces, which
     * a model that is not a full cube needs to render without gaps.
     */
    public static final DeferredHolder<Block, SmithingAnvilBlock> SMITHING_ANVIL = BLOCKS.register("smithing_anvil",
            () -> new SmithingAnvilBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .sound(SoundType.ANVIL)
                    .strength(5F, 1200.0F)
                    .requiresCorrectToolForDrops()
                    .noOcclusion()));

    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
