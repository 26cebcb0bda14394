// Stand-in for Minecraft's Blocks: only the blocks Realms of Reverie and the launcher name.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;

/** Vanilla blocks, registered when the game bootstraps. */
public final class Blocks {
    public static final Block AIR = BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace("air"),
            new Block(BlockBehaviour.Properties.of().air()));
    public static final Block STONE = register("stone");
    public static final Block GRASS_BLOCK = register("grass_block");
    public static final Block WHEAT = BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace("wheat"),
            new CropBlock(BlockBehaviour.Properties.of()));
    public static final Block SUGAR_CANE = BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace("sugar_cane"),
            new SugarCaneBlock(BlockBehaviour.Properties.of()));
    public static final Block CACTUS = BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace("cactus"),
            new CactusBlock(BlockBehaviour.Properties.of()));
    public static final Block NETHER_WART = BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace("nether_wart"),
            new NetherWartBlock(BlockBehaviour.Properties.of()));
    public static final Block COCOA = BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace("cocoa"),
            new CocoaBlock(BlockBehaviour.Properties.of()));
    public static final Block SPAWNER = BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace("spawner"),
            new SpawnerBlock(BlockBehaviour.Properties.of().strength(5.0F)));
    public static final Block WATER = BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace("water"),
            new LiquidBlock(Fluids.WATER, Fluids.FLOWING_WATER, BlockBehaviour.Properties.of()));
    /**
     * Bubble columns, kelp, kelp plants, seagrass and tall seagrass are plain blocks in this stub,
     * without Minecraft's own block classes or their state properties.
     */
    public static final Block BUBBLE_COLUMN = register("bubble_column");
    public static final Block KELP = register("kelp");
    public static final Block KELP_PLANT = register("kelp_plant");
    public static final Block SEAGRASS = register("seagrass");
    public static final Block TALL_SEAGRASS = register("tall_seagrass");
    public static final Block OAK_LOG = register("oak_log");
    public static final Block OAK_LEAVES = BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace("oak_leaves"),
            new LeavesBlock(BlockBehaviour.Properties.of()));

    private Blocks() {
    }

    /**
     * Every block made here is a plain Block with default properties, so stone, grass and oak logs
     * break in no time (destroy time 0), unlike Minecraft, where stone takes 1.5 to break.
     */
    private static Block register(String name) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), new Block(BlockBehaviour.Properties.of()));
    }
}
