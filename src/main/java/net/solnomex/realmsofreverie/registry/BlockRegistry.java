package net.solnomex.realmsofreverie.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.solnomex.realmsofreverie.blocks.DryAirBlock;
import net.solnomex.realmsofreverie.blocks.smelter.SmelterBlock;

public final class BlockRegistry {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "realmsofreverie");

    public static final DeferredRegister.Items BLOCK_ITEMS = DeferredRegister.createItems("realmsofreverie");

    /**
     * noOcclusion keeps the smelter from hiding its neighbours' faces: it is drawn cut out, with its
     * contents visible inside.
     */
    public static final DeferredHolder<Block, SmelterBlock> SMELTER = BLOCKS.register("smelter",
            () -> new SmelterBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .sound(SoundType.METAL)
                    .strength(3.5f)
                    .noOcclusion()));

    /** The item form of {@link #SMELTER}, under the same id. */
    public static final DeferredItem<BlockItem> SMELTER_ITEM = BLOCK_ITEMS.registerSimpleBlockItem("smelter", SMELTER);

    /** A grass block cut short by shears; it has the grass block's properties. */
    public static final DeferredHolder<Block, Block> MOWED_GRASS = BLOCKS.register("mowed_grass",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.GRASS_BLOCK)));
    /** What Caisson's ward fields leave where water was; no item, nothing drops. */
    public static final DeferredHolder<Block, DryAirBlock> DRY_AIR = BLOCKS.register("dry_air",
            () -> new DryAirBlock(BlockBehaviour.Properties.of()
                    .noCollission()
                    .noLootTable()));

    private BlockRegistry() {
    }

    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
        BLOCK_ITEMS.register(modBus);
    }
}
