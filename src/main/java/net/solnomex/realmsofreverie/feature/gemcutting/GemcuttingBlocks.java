/*
 * Registers the gemcutter's table block on a deferred register. The block is built only when the
 * registry fires, with podzol map color, stone sounds, 2.5 strength and no occlusion. register
 * attaches BLOCKS to the mod event bus.
 */
package net.solnomex.realmsofreverie.feature.gemcutting;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class GemcuttingBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(Registries.BLOCK, "realmsofreverie");

    public static final DeferredHolder<Block, GemcuttersTableBlock> GEMCUTTERS_TABLE =
            BLOCKS.register("gemcutters_table", () -> new GemcuttersTableBlock(BlockBehaviour.Properties
                    .of()
                    .mapColor(MapColor.PODZOL)
                    .sound(SoundType.STONE)
                    .strength(2.5f)
                    .noOcclusion()));

    private GemcuttingBlocks() {}

    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
    }
}
